/*
 * Shared empty arrays, growth-size rounding and binary search for int and long arrays. The int and
 * long size helpers turn element counts into bytes, round through idealByteArraySize and divide
 * back.
 */
package collections

object ArrayUtils {

    val EMPTY_INT_ARRAY: IntArray = intArrayOf()
    val EMPTY_LONG_ARRAY: LongArray = longArrayOf()
    val EMPTY_OBJECT_ARRAY: Array<out Any?> = emptyArray()

    /**
     * Returns the first (1 shl shift) - 12 for shift 4 to 31 that is at least need. For example,
     * need 20 skips 4, and 32 - 12 = 20 fits. A larger need is returned unchanged.
     */
    fun idealByteArraySize(need: Int): Int {
        for (shift in 4 until 32) {
            val size = (1 shl shift) - 12
            if (need > size) {
                continue
            }
            return size
        }
        return need
    }

    fun idealIntArraySize(need: Int): Int {
        return idealByteArraySize(4 * need) / 4
    }

    fun idealLongArraySize(need: Int): Int {
        return idealByteArraySize(8 * need) / 8
    }

    /**
     * Searches only indices below size, which must be ascending. A miss returns low.inv(): 5 in
     * [1, 3, 7] ends with low 2 and returns -3.
     */
    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            // ushr(1) keeps the midpoint correct even when low + high exceeds Int.MAX_VALUE.
            val index = (low + high).ushr(1)
            val result = array[index].compareTo(value)
            if (result >= 0) {
                if (result <= 0) {
                    return index
                }
                high = index - 1
                continue
            }
            low = index + 1
            continue
        }
        return low.inv()
    }

    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val index = (low + high).ushr(1)
            val result = array[index].compareTo(value)
            if (result >= 0) {
                if (result <= 0) {
                    return index
                }
                high = index - 1
                continue
            }
            low = index + 1
            continue
        }
        return low.inv()
    }

    fun equal(first: Any?, second: Any?): Boolean = first == second

}
