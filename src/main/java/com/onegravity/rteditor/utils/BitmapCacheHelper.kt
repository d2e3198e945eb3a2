package com.onegravity.rteditor.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.util.LruCache
import com.onegravity.rteditor.api.RTApi
import java.io.File
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

object BitmapCacheHelper {

    private const val TAG = "BitmapCacheHelper"

    // LRU 缓存，最多缓存 20 张图片
    private const val MAX_BITMAP_CACHE_SIZE = 20
    private const val MAX_PHBITMAP_CACHE_SIZE = 50

    /**
     * sizeOf returns 1, so the limit is 20 entries, not bytes, whatever each bitmap's size.
     */
    private val bitmapCache = object : LruCache<String, Bitmap>(MAX_BITMAP_CACHE_SIZE) {
        override fun sizeOf(key: String, value: android.graphics.Bitmap): Int {
            return 1  // 每个 Bitmap 计为 1，最大容量为 MAX_BITMAP_CACHE_SIZE
        }

        override fun entryRemoved(
            evicted: Boolean,
            key: String,
            oldValue: android.graphics.Bitmap?,
            newValue: android.graphics.Bitmap?) {
            // Evicted bitmaps are not recycled here, because a bitmap already returned to a
            // caller may still be drawn; it is freed once no longer referenced. remove() and
            // replacing a key through put() report evicted=false, so the old bitmap is left alone.
            if (evicted && oldValue != null && !oldValue.isRecycled) {
                Log.d(TAG, "Evicted bitmap for key: $key")
            }
        }
    }

    private val phBitmapCache = object : LruCache<String, Bitmap>(MAX_PHBITMAP_CACHE_SIZE) {
        override fun sizeOf(key: String, value: android.graphics.Bitmap): Int {
            return 1  // 每个 Bitmap 计为 1，最大容量为 MAX_PHBITMAP_CACHE_SIZE
        }

        override fun entryRemoved(
            evicted: Boolean,
            key: String,
            oldValue: android.graphics.Bitmap?,
            newValue: android.graphics.Bitmap?) {
            if (evicted && oldValue != null && !oldValue.isRecycled) {
                Log.d(TAG, "Evicted phBitmap for key: $key")
            }
        }
    }

    /**
     * 清除所有缓存
     */
    @JvmStatic
    fun clearCache() {
        Log.d(TAG, "Clearing all cached bitmaps")
        // evictAll does not recycle, so every cached bitmap is recycled here first.
        bitmapCache.snapshot().values.forEach { if (!it.isRecycled) it.recycle() }
        bitmapCache.evictAll()
    }

    /**
     * 清除所有PH缓存
     */
    @JvmStatic
    fun clearPHCache() {
        Log.d(TAG, "Clearing all cached phBitmaps")
        phBitmapCache.snapshot().values.forEach { if (!it.isRecycled) it.recycle() }
        phBitmapCache.evictAll()
    }

    // Formats a byte as two lowercase hex digits
    private fun Byte.hexByte(): CharSequence {
        // A negative byte is formatted unsigned, e.g. -1 becomes "ff", so each byte always gives
        // two digits.
        return String.format("%02x", this)
    }

    /**
     * 生成基于文件路径的缓存键，包含文件修改时间以确保缓存更新
     */
    private fun getBitmapCacheKey(imagePath: String): String? {
        return try {
            val file = File(imagePath)
            // A missing file gives no key, so a deleted file's entry can't be looked up or removed
            // by path.
            if (!file.exists()) {
                null
            } else {
                // The modification time and length are in the key, so an edited file misses the
                // cache. Its old entry stays until evicted. For example "/a.png-1000-2048" hashes
                // to 32 hex characters.
                val keyString = "$imagePath-${file.lastModified()}-${file.length()}"
                // 使用MD5哈希生成固定长度的键
                val md5 = MessageDigest.getInstance("MD5")
                val digest = md5.digest(keyString.toByteArray(StandardCharsets.UTF_8))
                // 使用joinToString方式转换为十六进制字符串
                digest.joinToString("") { it.hexByte() }
            }
        } catch (e: Exception) {
            // Any failure, including a missing MD5 provider, makes the path uncacheable rather
            // than throwing.
            null
        }
    }

    /**
     * Get the cached bitmap for the specified file path.
     * Returns the bitmap from the cache if available; otherwise, null.
     *
     * @param filePath The file path of the image.
     * @return The cached Bitmap or null.
     */
    @JvmStatic
    fun getCachedBitmap(filePath: String): Bitmap? {
        if (filePath.isEmpty()) return null

        // Generate cache key based on file path and modification time
        val cacheKey = getBitmapCacheKey(filePath)
        if (cacheKey.isNullOrEmpty()) return null
        // These sizes are read only for the log line.
        val currLruCacheNum = bitmapCache.size()
        val phLruCacheNum = phBitmapCache.size()

        Log.d(TAG, "bitmapCache: " + currLruCacheNum + "  phBitmapCache: " + phLruCacheNum)

        // Check if the bitmap exists in the cache
        bitmapCache.get(cacheKey)?.let {
            if (!it.isRecycled) {
                Log.d(TAG, "Cache bitmap hit for: $filePath")
                return it
            }
        }

        phBitmapCache.get(cacheKey)?.let {
            if (!it.isRecycled) {
                Log.d(TAG, "Cache phBitmap hit for: $filePath")
                return it
            }
        }

        // Cache miss
        Log.d(TAG, "Cache miss for: $filePath, loading from file")
        return null
    }

    /**
     * Preload a bitmap into the cache (primarily used for background preloading).
     * Call this method from a background thread or coroutine.
     *
     * @param context The application context.
     * @param filePath The file path of the image.
     */
    @JvmStatic
    fun preloadBitmap(context: Context, filePath: String) {
        if (filePath.isEmpty()) return

        val cacheKey = getBitmapCacheKey(filePath)
        if (cacheKey.isNullOrEmpty()) return

        // Return immediately if already cached
        bitmapCache.get(cacheKey)?.let {
            if (!it.isRecycled) {
                Log.d(TAG, "Bitmap has already been cached for: $filePath")
                return
            }
        }

        // Else, load and cache
        try {
            // The instance is not kept; the call runs only for the constructor's effects.
            RTApi(context, null, null)
            val bitmap = BitmapUtils.getBitmap(context, filePath)
            if (bitmap != null && !bitmap.isRecycled) {
                bitmapCache.put(cacheKey, bitmap)
                Log.d(TAG, "Bitmap cached for: $filePath, cache size: ${bitmapCache.size()}")
            } else {
                Log.w(TAG, "Failed to load bitmap from: $filePath")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading bitmap from: $filePath", e)
        }
    }

    /**
     * Preload a phBitmap into the cache (primarily used for background preloading).
     * Call this method from a background thread or coroutine.
     *
     * @param context The application context.
     * @param filePath The file path of the image.
     */
    @JvmStatic
    fun preloadPHBitmap(context: Context, filePath: String) {
        if (filePath.isEmpty()) return

        val cacheKey = getBitmapCacheKey(filePath)
        if (cacheKey.isNullOrEmpty()) return

        // Return immediately if already cached
        phBitmapCache.get(cacheKey)?.let {
            if (!it.isRecycled) {
                Log.d(TAG, "PHBitmap has already been cached for: $filePath")
                return
            }
        }

        // Else, load and cache
        try {
            RTApi(context, null, null)
            val bitmap = BitmapUtils.getPHBitmap(context, filePath)
            if (bitmap != null && !bitmap.isRecycled) {
                phBitmapCache.put(cacheKey, bitmap)
                Log.d(TAG, "PHBitmap cached for: $filePath, cache size: ${phBitmapCache.size()}  ${bitmap.byteCount}")
            } else {
                Log.w(TAG, "Failed to load phBitmap from: $filePath")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading phBitmap from: $filePath", e)
        }
    }

    /**
     * Check whether the specified file path already exists in the cache.
     *
     * @param filePath The file path to check.
     * @return true if valid and present in cache; otherwise, false.
     */
    fun bitmapIsCached(filePath: String): Boolean {
        if (filePath.isEmpty()) return false

        val cacheKey = getBitmapCacheKey(filePath)
        if (cacheKey.isNullOrEmpty()) return false

        // Return immediately if already cached
        bitmapCache.get(cacheKey)?.let {
            if (!it.isRecycled) {
                return true
            }
        }

        return false
    }

    /**
     * Get cache information.
     *
     * @return Cache size info string.
     */
    @SuppressLint("DefaultLocale")
    fun getCacheInfo(): String {
        val size = bitmapCache.size()
        val hitCount = bitmapCache.hitCount()
        val missCount = bitmapCache.missCount()
        // Only bitmapCache statistics are used. For example 3 hits and 1 miss gives "75.00%"; with
        // no lookups at all it gives "0.00%".
        val hitRate = if (bitmapCache.hitCount() + bitmapCache.missCount() > 0) {
            String.format("%.2f%%", bitmapCache.hitCount() * 100.0 / (bitmapCache.hitCount() + bitmapCache.missCount()))
        } else {
            "0.00%"
        }
        return "Cache size: $size/$MAX_BITMAP_CACHE_SIZE, Hit count: $hitCount, Miss count: $missCount, Hit rate: $hitRate"
    }

    /**
     * Remove a bitmap from the cache.
     *
     * @param filePath The file path of the bitmap to remove.
     */
    fun removeCachedBitmap(filePath: String) {
        if (filePath.isEmpty()) return

        val cacheKey = getBitmapCacheKey(filePath)
        if (cacheKey.isNullOrEmpty()) return

        // remove() does not trigger recycling in entryRemoved, so the bitmap is recycled here.
        bitmapCache.remove(cacheKey)?.let {
            if (!it.isRecycled) {
                it.recycle()
                Log.d(TAG, "Removed cached bitmap for: $filePath")
            }
        }
    }

    fun removeCachedPHBitmap(filePath: String) {
        if (filePath.isEmpty()) return

        val cacheKey = getBitmapCacheKey(filePath)
        if (cacheKey.isNullOrEmpty()) return

        phBitmapCache.remove(cacheKey)?.let {
            if (!it.isRecycled) {
                it.recycle()
                Log.d(TAG, "removeCachedPHBitmap for: $filePath")
            }
        }
    }
}
