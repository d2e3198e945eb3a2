/*
 * Provides one lazily created shared instance whose clearGlideMemory empties Glide's memory cache,
 * but only when called on the main thread; on other threads it does nothing.
 */
package app.image

import android.content.Context
import android.os.Looper
import com.bumptech.glide.Glide

/**
 *    desc   :glide图片加载模块的工具类
 */
class GlideHelper private constructor(){
    companion object {
        private val lazyInstance: Lazy<GlideHelper> = lazy {
            GlideHelper()
        }

        fun getInstance(): GlideHelper {
            return lazyInstance.value
        }
    }


    fun clearGlideMemory(context: Context?) {
        // A null context throws at the !! operator; that exception is caught and printed like any
        // other.
        try {
            //主线程运行才行
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //清理内存缓存
                Glide.get(context!!).clearMemory()
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

}
