/*
 * Holds the state of one photo-editing session and, when the ViewModel is cleared, writes back
 * edits and announces them. The edited bitmap is mirrored as a weak reference into a BitmapHolder.
 * launchOcr hands that holder and a callback to the shared PhotoEditManager, so OCR can pull the
 * image and report through ocrResult whether it has text. On clearing, a modified session saves
 * the bitmap to imagePath (except in mode 3) and posts an EditRequest on the EventDispatcher. In
 * every case it then detaches the holder and callback and releases the manager.
 */
package com.transsion.notebook.photoedit.edit

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.photoedit.PhotoEditManager
import com.transsion.notebook.utils.AppScope
import com.transsion.notebook.utils.PictureUtils
import com.transsion.notebook.utils.ShareHelper
import com.transsion.tpen.data.EditEntry
import com.transsion.tpen.data.bean.CanvasBean
import app.di.RepositoryComponent
import events.EventDispatcher
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.EntryPointAccessors
import app.creation.ImageInfo
import app.ocr2.IOcrBinder
import app.ocr2.OcrCallback
import events.EditRequest

class PhotoEditViewModel : ViewModel() {


    val savingState = MutableLiveData(false)

    var modifyFlag = 0
    /**
     * Every assignment also refreshes the holder's weak reference, so OCR captures the latest
     * image without the holder keeping it alive.
     */
    var bitmap: Bitmap? = null
        set(value) {
            field = value
            bitmapHolder?.setBitmapRef(WeakReference(value))
        }

    val hasModify = MutableLiveData(false)

    var canvasBean: CanvasBean? = null

    var sourceName: String? = null
    var imagePath: String? = null

    var editEntry: EditEntry? = null

    var ocrResult = MutableLiveData(false)

    // 模式 3 下不回写图片
    var editMode = 1

    var ocrDone = false

    /**
     * Passes the current modifyFlag with the holder and callback, so it has to run before
     * releaseResources nulls both.
     */
    fun launchOcr() {

        PhotoEditManager.getInstance()
            .attach(modifyFlag, bitmapHolder, ocrCallback)


    }
    /**
     * Runs last in onCleared, so the request is built before the holder and callback are dropped.
     */
    private fun releaseResources() {
        bitmapHolder?.setBitmapRef(null)

        bitmapHolder = null
        ocrCallback = null
        PhotoEditManager.getInstance().release()
    }

    override fun onCleared() {
        super.onCleared()
        Log.d(
            TAG,
            "onCleared hasModifyBitmap  $modifyFlag hasModify: ${hasModify.value} $editMode "
        )
        // Unmodified sessions skip both saving and the event.
        if (hasModify.value != true) {
            releaseResources()
            return
        }
        if (bitmap != null) {
            if (editMode != 3) {
                imagePath?.let { saveBitmap(bitmap!!, it) }
            }
            val request = EditRequest(
                editMode
            ).apply {
                isModified = hasModify.value == true
                canvasBean = this@PhotoEditViewModel.canvasBean
                sourceName = this@PhotoEditViewModel.sourceName
                editEntry = this@PhotoEditViewModel.editEntry

                // The same path string serves both as the parsed Uri and as the plain path in
                // ImageInfo.
                imagePath?.let {
                    imageInfo = ImageInfo(
                        Uri.parse(it), imagePath
                    )
                }
            }
            EventDispatcher.getDefault().post(request)
        }
        releaseResources()
    }

    /**
     * Runs on the IO dispatcher. A non-zero EXIF rotation, such as 90, sends the decoded bitmap
     * through rotateBitmap, while 0 returns it as decoded.
     */
    suspend fun getBitmap(path: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            //查询处理的图片是否有角度信息
            val rotation = PictureUtils.getExifRotation(path)
            if (rotation == 0) {
                return@withContext PictureUtils.decodeBitmap(path, false)
            } else {
                return@withContext PictureUtils.rotateBitmap(
                    rotation, PictureUtils.decodeBitmap(path, false)
                )
            }
        }
    }


    var bitmapHolder: BitmapHolder? = BitmapHolder()
        private set

    private var ocrCallback: OcrCallback? = object : OcrCallback {
        override fun onSuccess(
            id: String, isComplete: Boolean, hasText: Boolean
        ) {
            Log.d(TAG, "onSuccess id=$id, hasText=$hasText")
            ocrDone = true

            // postValue lets the result arrive from any thread.
            ocrResult.postValue(hasText)
        }

        override fun onFail(message: String) {
            Log.d(TAG, "OCRCallBack onFail message=: $message")

        }
    }


    class BitmapHolder : IOcrBinder.Stub() {
        private var bitmapRef: WeakReference<Bitmap?>? = null

        fun setBitmapRef(ref: WeakReference<Bitmap?>?) {
            bitmapRef = ref
        }

        /**
         * Returns null once the reference is cleared or the bitmap has been collected.
         */
        override fun captureBitmap(): Bitmap? {
            return bitmapRef?.get()
        }
    }

    /**
     * The file is written on the calling thread. Only the repository record moves to the app-wide
     * scope, so it still runs after the ViewModel is cleared.
     */
    fun saveBitmap(bitmap: Bitmap?, path: String) {
        ShareHelper.saveBitmapSafely(
            bitmap, path
        )
        AppScope.getAppScope().launch(Dispatchers.IO) {
            EntryPointAccessors.fromApplication(
                NotePadApplication.getApplication(), RepositoryComponent::class.java
            ).fileRepository.recordFile(path)
        }
    }

    companion object {
        private const val TAG = "PhotoEditViewModel"
    }
}
