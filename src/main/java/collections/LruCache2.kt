/*
 * Exposes get, put, remove and emptiness over one map and hands out its live entry set.
 */
package collections

/**
 * Wrapper around an access-ordered LinkedHashMap.
 */
class LruCache2(initialCapacity: Int, loadFactor: Float) {

    /**
     * The true argument selects access order, so each get or put moves that key last in entries().
     */
    private val map: LinkedHashMap<Any, Any> = LinkedHashMap(initialCapacity, loadFactor, true)

    fun get(key: Any): Any? {
        return map[key]
    }

    fun put(key: Any, value: Any): Any? {
        return map.put(key, value)
    }

    fun remove(key: Any): Any? {
        return map.remove(key)
    }

    fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    fun entries(): MutableSet<MutableMap.MutableEntry<Any, Any>> {
        return map.entries
    }
}
