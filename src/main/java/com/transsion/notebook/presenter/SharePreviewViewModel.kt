/*
 * Keeps a shared-image bitmap and manages one cache file, Share.png, under the app's external
 * Picture directory. saveCache writes the bitmap there. publishCache moves that file into a new
 * picture file, or writes the bitmap afresh if the move fails, and reports through saveSuccess
 * once the media scanner finishes. share hands the cache file to a consumer as a FileProvider URI.
 * A single Mutex serializes every access to the cache file, and cacheReady records that saveCache
 * has completed.
 */
package com.transsion.notebook.presenter

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.utils.getPictureFilePath
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ShareHelper
import com.transsion.notebook.utils.ViewUtils
import media.player.AppConstants
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SharePreviewViewModel : ViewModel() {

    private val tag = "SharePreviewActivity"
    var bitmap: Bitmap? = null
    /**
     * Only the getter is synchronized; the write happens inside the mutex in saveCache.
     */
    @get:Synchronized
    var cacheReady = false

    var saveSuccess = MutableLiveData(false)

    private val mutex = Mutex()

    private val cachePath: String by lazy {
        NoteUtils.getExternalDirPath(
            NotePadApplication.getApplication(), "Picture/"
        ) + AppConstants.PATH_SEPARATOR + "Share.png"
    }

    /**
     * 先删除旧缓存，再把当前 Bitmap 写入缓存文件
     */
    fun saveCache() {
        viewModelScope.launch(Dispatchers.IO) {
            mutex.withLock {
                val delete = File(cachePath).delete()
                ShareHelper.saveBitmapSafely(bitmap, cachePath)
                cacheReady = true
                Log.d(
                    tag, "saveCache : delete before cache $delete "
                )
            }

        }
    }

    fun publishCache() {
        var status = false
        viewModelScope.launch(Dispatchers.IO) {
            // The destination .png path is obtained before taking the lock.
            val filePath = getPictureFilePath(".png")
            mutex.withLock {
                if (cacheReady) {
                    val file = File(cachePath)
                    if (file.exists()) {
                        // renameTo returns false on failure, leaving status false so the bitmap is
                        // written directly to the new path instead.
                        status = file.renameTo(File(filePath))
                    }
                }
            }

            if (!status) { //缓存移动失败，直接保存Bitmap
                ShareHelper.saveBitmapSafely(bitmap, filePath)
            }
            MediaScannerConnection.scanFile(
                NotePadApplication.getApplication(), arrayOf(filePath), null
            ) { _, _ ->
                Log.d(tag, "onScanCompleted: ")
                // The scan callback fires off the main thread, hence postValue.
                saveSuccess.postValue(true)
            }

        }
    }

    fun share(accept: Consumer<Uri>) {
        val scope: CoroutineScope = viewModelScope
        scope.launch {
            val uri = withContext(Dispatchers.IO) {
                mutex.withLock {
                    val file: File = ViewUtils.selectValue(
                        cacheReady, File(cachePath), ShareHelper.saveBitmap(bitmap, cachePath)
                    ) as File
                    // Uses the package name as the FileProvider authority for the chosen file.
                    FileProvider.getUriForFile(
                        NotePadApplication.getApplication(),
                        NotePadApplication.getApplication().packageName,
                        file
                    )
                }
            }
            // After withContext returns, the consumer runs back on viewModelScope's main
            // dispatcher.
            accept.accept(uri)
            Log.d(tag, "sharePic : over")
        }
    }

}
