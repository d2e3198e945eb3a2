/*
 * Looks up resource IDs by name in the system resources. The android package is tried first and a
 * second package is the fallback. Positive integer IDs are memoized, and one instance is created
 * lazily and shared through the companion's instance property.
 */
package com.transsion.notebook.utils

import android.content.res.Resources
import android.util.Log

class ResourceIdCache {
    private val cache = mutableMapOf<String, Int>()

    fun getResourceId(name: String, type: String): Int {
        val id = Resources.getSystem().getIdentifier(name, type, "android")
        // getIdentifier returns 0 when a name is not found, so a 0 from both packages means the
        // resource is missing.
        return if (id > 0) {
            id
        } else {
            Resources.getSystem().getIdentifier(name, type, "com.transsion.thub.res")
        }
    }

    fun getIntegerResId(name: String): Int {
        val cacheValue = cache[name]
        if (cacheValue != null) {
            return cacheValue
        }
        val result = getResourceId(name, "integer")
        // Misses are not cached, so a missing name is looked up and logged again on every call.
        if (result > 0) {
            cache[name] = result
        }
        Log.i("InternalResID", "integer $name id: 0x0${Integer.toHexString(result)}");
        return result
    }

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ResourceIdCache()
        }

        @JvmStatic
        val instance: ResourceIdCache
            get() = lazyInstance.value
    }
}
