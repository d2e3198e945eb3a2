/*
 * Holds a dotted version number and compares it component by component, with a missing major,
 * minor or patch part taken as -1. Parts past the third are kept only for equality and hashing;
 * the ordering checks look at the first three.
 */
package app.metadata.proto

abstract class BinaryVersion(vararg numbers: Int) {

    val numbers: IntArray
    val major: Int
    val minor: Int
    private val patch: Int

    private val extraComponents: List<Int>

    init {
        this.numbers = numbers
        this.major = numbers.getOrNull(0) ?: -1
        this.minor = numbers.getOrNull(1) ?: -1
        this.patch = numbers.getOrNull(2) ?: -1

        require(numbers.size <= 1024) {
            "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}."
        }
        this.extraComponents = if (numbers.size > 3) {
            numbers.asList().subList(3, numbers.size).toList()

        } else {
            emptyList()
        }
    }

    /**
     * Compares lexicographically: 1.4.0 is at least 1.3.9 because 4 > 3 decides before the patch
     * is looked at, while a bare version 1 has minor -1 and so is not at least 1.0.0.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        when {
            this.major > major -> return true
            this.major < major -> return false
            this.minor > minor -> return true
            this.minor < minor -> return false
        }
        return this.patch >= patch
    }

    fun isAtLeastVersion(version: BinaryVersion): Boolean {
        return isAtLeast(version.major, version.minor, version.patch)
    }

    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        when {
            this.major < major -> return true
            this.major > major -> return false
            this.minor < minor -> return true
            this.minor > minor -> return false
        }
        return this.patch <= patch
    }

    /**
     * Instances of different subclasses are never equal, even when their numbers match.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && javaClass == other.javaClass &&
                major == (other as BinaryVersion).major &&
                minor == other.minor &&
                patch == other.patch &&
                extraComponents == other.extraComponents
    }

    // A 0.x version only matches the same minor version; otherwise the minor version may not be newer
    protected fun isCompatibleWith(ourVersion: BinaryVersion): Boolean {
        // For example, 1.4 against our 1.5 is compatible and 1.6 is not, while 0.3 is compatible
        // only with 0.3.
        return if (major == 0) ourVersion.major == 0 && minor == ourVersion.minor
        else major == ourVersion.major && minor <= ourVersion.minor
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraComponents.hashCode()
        return result
    }

    override fun toString(): String {
        val list = mutableListOf<Int>()
        for (n in numbers) {
            // Printing stops at the first -1, so the numbers 1, -1, 2 print as 1, and an empty
            // array prints as unknown.
            if (n == -1) break
            list.add(n)
        }
        return if (list.isEmpty()) "unknown" else list.joinToString(".")
    }

    companion object
}
