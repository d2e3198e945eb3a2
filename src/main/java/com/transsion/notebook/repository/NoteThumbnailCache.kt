/*
 * Lazily created process-wide singleton that holds one thumbnail bitmap per note id. It also keeps
 * a second map of bitmap lists per id and a set of ids marked as loaded. Every method that touches
 * these collections runs under the instance's monitor. bindCachedBitmap shows a cached bitmap that
 * is not recycled and then drops that note's list. removeCache drops both map entries for the id.
 */
package com.transsion.notebook.repository

import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView

class NoteThumbnailCache private constructor() {
    companion object {
        private val privateInstance: Lazy<NoteThumbnailCache> = lazy {
            NoteThumbnailCache()
        }

        @JvmStatic
        fun getInstance(): NoteThumbnailCache {
            return privateInstance.value
        }
    }

    private val bitmapCache: MutableMap<Int, Bitmap> = mutableMapOf()
    private val recycleCache: MutableMap<Int, ArrayList<Bitmap>> = mutableMapOf()
    private val loadedIds: MutableSet<Int> = mutableSetOf()

    /** The note's thumbnail has been drawn from its file. */
    @Synchronized
    fun markLoaded(noteId: Int) {
        loadedIds.add(noteId)
    }

    @Synchronized
    fun removeCache(noteId: Int) {
        bitmapCache.remove(noteId)

        var bitmap = recycleCache[noteId]
        if (bitmap != null) {
            // clear only empties the list; the bitmaps in it are not recycled here.
            bitmap.clear()
            recycleCache.remove(noteId)
        }

        Log.d(
            "NoteThumbnailCache",
            "removeCache noteId: " + noteId + "，bitmapCache size: " + bitmapCache.size + ", recycleCache size: " + recycleCache.size,
        )
    }

    @Synchronized
    fun removeRecycleCache(noteId: Int) {
        Log.d("NoteThumbnailCache", "removeRecycleCache noteId: " + noteId + "，cache size: " + recycleCache.size)
        var bitmap = recycleCache[noteId]
        if (bitmap != null) {
            bitmap.clear()
            recycleCache.remove(noteId)
        }
    }

    fun bindCachedBitmap(noteId: Int, imageView: ImageView): Boolean {
        synchronized(this) {
            Log.d("NoteThumbnailCache", "noteId: " + noteId + ", size: " + bitmapCache.size)
            var bitmap = bitmapCache[noteId]
            if (bitmap != null) {
                // A recycled bitmap stays in the map and is reported as a miss.
                if (bitmap.isRecycled) {
                    return false
                }
                imageView.setImageBitmap(bitmap)
                // removeRecycleCache is @Synchronized on the same instance, so calling it while
                // this block holds the lock re-enters the monitor without deadlock.
                removeRecycleCache(noteId)
                return true
            }
        }
        return false
    }
}
