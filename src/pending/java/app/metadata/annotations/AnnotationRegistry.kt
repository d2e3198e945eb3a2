/*
 * Lists a fixed set of meta-annotation class ids and tests a compiled class for a repeatable
 * marker. isRepeatable runs an AnnotationFinder over the class's annotations. The finder sets a
 * shared boolean ref when it meets the marker, and that ref is read after loading returns.
 */
package app.metadata.annotations

import binaryclass.KotlinJvmBinaryClass
import descriptors.SourceElement
import jvmnames.AnnotationNames
import jvmnames.MarkerAnnotations
import naming.ClassId
import java.util.LinkedHashSet
import kotlin.jvm.internal.Ref

object AnnotationRegistry {

    /**
     * A LinkedHashSet keeps the listed order while dropping duplicates.
     */
    val metaAnnotations: Set<ClassId> = listOf(
        AnnotationNames.METADATA_ANNOTATION,
        AnnotationNames.NOT_NULL_ANNOTATION,
        AnnotationNames.NULLABLE_ANNOTATION,
        AnnotationNames.TARGET_ANNOTATION,
        AnnotationNames.RETENTION_ANNOTATION,
        AnnotationNames.DOCUMENTED_ANNOTATION,
    ).mapTo(LinkedHashSet()) { ClassId.topLevel(it) }

    val repeatableAnnotationId: ClassId = ClassId.topLevel(AnnotationNames.REPEATABLE_ANNOTATION)

    fun isRepeatable(klass: KotlinJvmBinaryClass): Boolean {
        val found = Ref.BooleanRef()
        klass.loadClassAnnotations(AnnotationFinder(found), null)
        return found.element
    }

    private class AnnotationFinder(private val found: Ref.BooleanRef) : KotlinJvmBinaryClass.AnnotationVisitor {
        override fun visitEnd() {}

        override fun visitAnnotation(
            classId: ClassId,
            source: SourceElement
        ): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
            if (classId == MarkerAnnotations.repeatableMarker) {
                found.element = true
            }

            // Returning null means no annotation's arguments are visited; only the class id is
            // needed.
            return null
        }
    }
}
