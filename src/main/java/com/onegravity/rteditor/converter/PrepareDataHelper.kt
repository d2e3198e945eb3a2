/*
 * Converts HTML into RTSpanned ahead of time and keeps up to five results in a process-wide LRU
 * cache keyed by the SHA-256 digest of the HTML. getCachedSpannable returns null unless
 * prepareSpannable has stored that exact string and the entry has not been evicted. clearCache
 * empties the cache.
 */
package com.onegravity.rteditor.converter

import android.content.Context
import android.util.LruCache
import com.onegravity.rteditor.api.RTApi
import com.onegravity.rteditor.api.format.RTHtml
import com.onegravity.rteditor.api.format.RTSpanned
import java.security.MessageDigest

object PrepareDataHelper {
    private val cachedSpannableMaps = LruCache<String,RTSpanned>(MAX_CACHE_ENTRIES)
    private const val MAX_CACHE_ENTRIES = 5
    private const val TAG = "PrepareDataHelper"

    @JvmStatic
    fun clearCache() {
        cachedSpannableMaps.evictAll()
    }

    @JvmStatic
    fun getCachedSpannable(contentHTML: String): RTSpanned? {
        return cachedSpannableMaps[getOptimizedKey(contentHTML)]
    }

    /**
     * The key is 64 lowercase hex characters however long the HTML is, and identical strings
     * always map to the same entry.
     */
    private fun getOptimizedKey(contentHTML: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(contentHTML.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun prepareSpannable(
        context: Context,
        contentHTML: String
    ) {
        val cacheKey = getOptimizedKey(contentHTML)
        RTApi(context, null, null)
        val html = RTHtml(contentHTML)
        val spanned = ConverterHtmlToSpanned().convert(context, html)
        cachedSpannableMaps.put(cacheKey, spanned)
    }
}
