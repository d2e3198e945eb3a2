/*
 * Turns indexes into the string table and the qualified-name table into names. Each lookup walks
 * the parent chain from the given entry until the parent index is -1, prepending each part so
 * outer names come first. The walk is repeated on every call, with no caching.
 */
package app.metadata.proto

import metadataproto.QualifiedNameTable
import metadataproto.StringTable
import java.util.LinkedList

class NameResolverImpl(
    private val strings: StringTable,
    private val qualifiedNames: QualifiedNameTable
) : NameResolver {

    private fun resolveNameParts(index: Int): Triple<LinkedList<String>, LinkedList<String>, Boolean> {
        val packages = LinkedList<String>()
        val classes = LinkedList<String>()
        var local = false

        var currentIndex = index
        while (currentIndex != -1) {
            val proto = qualifiedNames.getQualifiedName(currentIndex)
            val string = strings.getString(proto.shortName)

            when (proto.kind) {
                QualifiedNameTable.QualifiedName.Kind.CLASS -> classes.addFirst(string)
                QualifiedNameTable.QualifiedName.Kind.PACKAGE -> packages.addFirst(string)
                QualifiedNameTable.QualifiedName.Kind.LOCAL -> {
                    classes.addFirst(string)
                    local = true
                }
            }

            currentIndex = proto.parentQualifiedName
        }

        return Triple(packages, classes, local)
    }

    override fun getQualifiedClassName(index: Int): String {
        val (packageNames, classNames, _) = resolveNameParts(index)

        // Package parts are joined by slashes and class parts by dots: packages a and b with class
        // C nesting D give a/b/C.D, and a name with no package parts gives C.D.
        val packageFqName = classNames.joinToString(separator = ".")

        return if (packageNames.isNotEmpty()) packageNames.joinToString(separator = "/") + "/" + packageFqName
        else packageFqName
    }

    override fun isLocalClassName(index: Int): Boolean {
        // True if any entry on the chain is LOCAL.
        return resolveNameParts(index).third
    }

    override fun getString(index: Int): String {
        return strings.getString(index)
    }
}
