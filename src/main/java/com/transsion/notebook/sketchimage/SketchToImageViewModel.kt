/*
 * Sends a sketch file and style to the coordinator on the IO dispatcher and turns its success and
 * error callbacks into SketchToImageResult values on uiState, while observeResults collects
 * continueSketch output into SketchStyleResult values on resultState. Helper methods prepare
 * images around that round trip: they pad or stretch the sketch into cache PNGs before upload,
 * download the generated image as a file through Glide, and stamp a brand watermark before saving
 * it to external storage. Server error codes map to localized strings built once in init, so the
 * UI can turn a posted code into text.
 */
package com.transsion.notebook.sketchimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.remote.AiSketchDrawImageResp
import com.transsion.notebook.beans.remote.AiSketchDrawResp
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PictureUtils
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.ShareHelper
import com.transsion.widgetslib.util.DensityUtils2

import app.resources2.DrawableRes
import app.resources2.StringRes

import ui.animation.AppStateChecker

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SketchToImageViewModel(private val sketchToImageRepository: SketchImageCoordinator) : ViewModel() {
    /**
     * Updated with postValue, so the draw handlers can post from the IO context that
     * generateSketch runs them in.
     */
    private var uiState = MutableLiveData(SketchToImageResult())
    /**
     * Written with setValue, which is valid here because observeResults updates it from
     * viewModelScope on the main dispatcher.
     */
    private var resultState = MutableLiveData(SketchStyleResult())
    private var job: Job? = null

    /**
     * Keys are the numeric codes the server reports; getErrorMessages hands out this same mutable
     * map, not a copy.
     */
    private val errorMessages = hashMapOf<Int, String>()

    /**
     * Strings are read from the application context once, so the messages use the locale active
     * when the view model is created.
     */
    init {
        NotePadApplication.getApplication().apply {
            errorMessages[500100] = getString(StringRes.internal_error)
            errorMessages[500107] = getString(StringRes.reduce_request_rate)
            errorMessages[501200] = getString(StringRes.input_illegal_content)
            errorMessages[501201] = getString(StringRes.image_expired)
            errorMessages[501202] = getString(StringRes.exceed_limit)
            errorMessages[501203] = getString(StringRes.server_busy)
            errorMessages[501204] = getString(StringRes.illegal_content)
            errorMessages[501205] = getString(StringRes.time_out)
            errorMessages[501206] = getString(StringRes.invalid_param)
            errorMessages[501207] = getString(StringRes.generate_fail)
            errorMessages[501208] = getString(StringRes.key_expired)
            errorMessages[501209] = getString(StringRes.not_access_server)
        }
    }

    fun getErrorMessages() = errorMessages

    fun setPrivacyAgreed() {
        PreferenceUtils.putBoolean2(PRIVACY_AGREED, true)
    }

    /**
     * Returns false until setPrivacyAgreed has stored the flag.
     */
    fun isPrivacyAgreed() = PreferenceUtils.getBoolean2(PRIVACY_AGREED, false)

    fun getUiState() = uiState

    fun getResultState() = resultState

    /**
     * The error callback's code is discarded; a failure posts a result with no style data and only
     * the message.
     */
    fun observeResults() {
        viewModelScope.launch {
            sketchToImageRepository.continueSketch({
                resultState.setValue(SketchStyleResult(it))
            }) { _, message ->
                resultState.setValue(SketchStyleResult(null, message))
            }
        }
    }

    fun cancelJob() {
        job?.cancel()
    }

    /**
     * Each call overwrites job, so cancelJob can stop only the most recent request. imageFile is
     * also passed to handleDrawResponse so the posted result carries the uploaded file.
     */
    fun generateSketch(style: String, imageFile: File?, imgId: String) {
        job = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                sketchToImageRepository.runSketchToImage(style, imageFile, imgId,
                    { handleDrawResponse(imageFile, it) }, { code, error -> handleDrawError(code, error) })
            }
        }
    }

    /**
     * Order of checks: a null response posts nothing, a reached limit posts only isLimit, a
     * non-empty image list posts the first image with state 1, and an empty list posts state 0
     * with GENERATE_FAIL.
     */
    private fun handleDrawResponse(file: File?, resp: AiSketchDrawResp?) {
        resp?.apply {
            if (usage != null && usage.is_limit) {
                uiState.postValue(SketchToImageResult(isLimit = usage.is_limit))
                return
            }
            if (images.size > 0) {
                val res: AiSketchDrawImageResp = images[0]
                uiState.postValue(
                    SketchToImageResult(
                        isLimit = usage?.is_limit ?: false, url = res.url,
                        width = res.width, height = res.height, state = 1, imageFile = file
                    )
                )
                Log.d(TAG, "sketchToImage: ${res.url}")
            } else {
                uiState.postValue(SketchToImageResult(isLimit = usage?.is_limit ?: false, state = 0, code = GENERATE_FAIL))
            }
        }
    }

    /**
     * The error text is dropped; observers get only the code and can look it up in errorMessages.
     */
    private fun handleDrawError(code: Int, error: String) {
        uiState.postValue(SketchToImageResult(code = code))
    }

    /**
     * The file name has one-second resolution from the current time.
     */
    fun saveBitmapToCache(context: Context, bitmap: Bitmap): File {
        val dateTime = SimpleDateFormat(
            "yyyyMMddHHmmss",
            Locale.getDefault()
        ).format(Date())
        val outputPath = context.cacheDir.absolutePath + File.separator + dateTime + "_sketch.png"
        return ShareHelper.saveBitmap(bitmap, outputPath)
    }

    /**
     * Returns the original bitmap unchanged when it is already wider, by aspect ratio, than the
     * target. Otherwise it pads the bitmap with white to the target aspect ratio and then scales
     * it to exactly width x height.
     */
    fun saveScaledBitmap(context: Context, bitmap: Bitmap, width: Int, height: Int): File {
        val dateTime = SimpleDateFormat(
            "yyyyMMddHHmmss",
            Locale.getDefault()
        ).format(Date())
        val outputPath = context.cacheDir.absolutePath + File.separator + dateTime + "_sketch.png"
        val w = bitmap.width
        val h = bitmap.height

        // For a 800x1000 sketch and a 1000x500 target, whRatio is 0.8 and tgRatio is 2.0, so the
        // sketch is padded.
        val whRatio = w * 1.0f / h
        val tgRatio = width * 1.0f / height
        if (whRatio > tgRatio) {
            return ShareHelper.saveBitmap(bitmap, outputPath)
        }

        // Pad the sketch horizontally on a white canvas before scaling it to the target size
        val content = width * 1.0f / height * 1.0f
        // Worked example: with h = 1000, width = 1000 and height = 500, content is 2.0 and newW is
        // 2000, so the canvas becomes 2000x1000.
        val newW = h * content
        val newBitmap = Bitmap.createBitmap(newW.toInt(), h, bitmap.config!!)
        val canvas = Canvas(newBitmap)
        canvas.drawColor(Color.WHITE)
        // The sketch is centred horizontally at full height. In the example the left offset is
        // (2000 - 800) / 2 = 600.
        canvas.drawBitmap(bitmap, (newBitmap.width - bitmap.width) / 2f, 0f, null)

        val matrix = Matrix()
        val scale = width * 1.0f / newBitmap.width * 1.0f
        matrix.postScale(scale, scale)
        // Filtering is off, so the padded bitmap is resized without bilinear smoothing.
        val scaledBitmap = Bitmap.createScaledBitmap(newBitmap, width, height, false)
        return ShareHelper.saveBitmap(scaledBitmap, outputPath)
    }

    /**
     * The work runs on Dispatchers.IO because get() blocks until Glide finishes or the 60-second
     * timeout expires. Only the success callback is switched to Main; error callbacks run wherever
     * the failure is seen.
     */
    fun downloadImage(context: Context, lifecycleOwner: LifecycleOwner, url: String,
                      onSuccessCallback: (String) -> Unit, onErrorCallback: (Int) -> Unit) {
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Stays null when get() throws, which is how the success path below is skipped.
            var output: Any? = null
            // Lets the listener and the catch block share one error report, so onErrorCallback
            // fires at most once per download.
            var failureReported = false

            // Requests a square size equal to the screen width minus two 16dp margins.
            val width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPixel(context, 16f) * 2).toInt()

            try {
                output = Glide.with(context)
                    .asFile()
                    .load(url)
                    .listener(object : RequestListener<File> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<File>,
                            isFirstResource: Boolean
                        ): Boolean {
                            Log.i(DOWNLOAD_TAG, "> glide image download failed.")
                            failureReported = true
                            onErrorCallback(StringRes.network_check_toast)
                            // Returning false leaves the failure to the request, so get() also
                            // throws; the catch below skips onErrorCallback when it was already called.
                            return false
                        }

                        override fun onResourceReady(
                            resource: File,
                            model: Any,
                            target: Target<File>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            Log.i(DOWNLOAD_TAG, "> glide image download success.")
                            // Returning false lets Glide deliver the file to the future, so get()
                            // returns it into output.
                            return false
                        }
                    })
                    .timeout(60_000)
                    .submit(width, width)
                    .get()
            } catch (e: Exception) {
                Log.i(DOWNLOAD_TAG, "glide download exception:${e.message}")
                if (!failureReported) {
                    onErrorCallback(StringRes.network_check_toast)
                }
            }

            // Reached only after get() returned a file.
            if (output != null) {
                lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    onSuccessCallback((output as File).absolutePath)
                }
            }
        }
    }

    /**
     * The brand flags are checked in the order Infinix, HiOS, Itel. When none is set, the image is
     * saved as JPEG at quality 100 without a watermark.
     */
    fun saveWatermarkedImage(context: Context, filePath: String?): String {
        // Returns "" when the file cannot be decoded or the result cannot be written.
        var bitmap = BitmapFactory.decodeFile(filePath) ?: return ""
        val drawableId = if (NoteUtils.IS_INFINIX) {
            DrawableRes.ic_infinix_water
        } else if (NoteUtils.IS_HIOS) {
            DrawableRes.ic_tecno_water
        } else if (NoteUtils.IS_ITEL) {
            DrawableRes.ic_itel_water
        } else {
            0
        }

        if (drawableId != 0) {
            // The non-null assertion throws if the drawable cannot be turned into a bitmap.
            val watermark = PictureUtils.drawableToBitmap(context, drawableId)!!
            bitmap = drawWatermark(context, bitmap, watermark)
        }

        // The name uses the current time in milliseconds, and the file goes under the app's
        // external Picture/ directory.
        val name = "${System.currentTimeMillis()}.jpg"
        val file = File(NoteUtils.getExternalDirPath(NotePadApplication.getApplication(), "Picture/"), name)
        try {
            FileOutputStream(file).use { out ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw IOException("compress failed")
                }
                out.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Removes any partial file, so a failure never leaves a half-written image behind.
            file.delete()
            return ""
        }

        return file.absolutePath
    }

    /**
     * Unlike saveWatermarkedImage, this always applies a watermark; any device that is not Infinix
     * or Itel gets the Tecno one. It returns null only when the file cannot be decoded.
     */
    fun loadWatermarkedBitmap(context: Context, file: String): Bitmap? {
        val imageBitmap = BitmapFactory.decodeFile(file) ?: return null
        val drawableId = if (NoteUtils.IS_INFINIX) {
            DrawableRes.ic_infinix_water
        } else if (NoteUtils.IS_ITEL) {
            DrawableRes.ic_itel_water
        } else {
            DrawableRes.ic_tecno_water
        }
        val watermark = PictureUtils.drawableToBitmap(context, drawableId)!!
        return drawWatermark(context, imageBitmap, watermark)
    }

    /**
     * Stretches the decoded image to exactly width x height without keeping its aspect ratio, then
     * saves it as a timestamped cache PNG.
     */
    fun compressImageFile(context: Context, file: File, width: Int, height: Int): File {
        val dateTime = SimpleDateFormat(
            "yyyyMMddHHmmss",
            Locale.getDefault()
        ).format(Date())
        val outputPath = context.cacheDir.absolutePath + File.separator + dateTime + "_sketch_compress.png"
        var bitmap = BitmapFactory.decodeFile(file.absolutePath)
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)
        return ShareHelper.saveBitmap(bitmap, outputPath)
    }

    /**
     * Scales the watermark by the ratio of the image width to a view that spans the screen minus
     * 32dp, so it keeps the proportion it has on screen. If the image is 2000px wide and that view
     * is 1000px, a 100x40 watermark becomes 200x80.
     */
    private fun drawWatermark(context: Context, src: Bitmap, watermark: Bitmap): Bitmap {
        val size = ScreenUtils.getScreenWidth(context) - DensityUtils2.dpToPixelInt(context, 32)
        val scale = (src.width / size.toFloat())
        val matrix = Matrix().apply {
            postScale(scale, scale)
        }
        val scaledWaterMark = Bitmap.createBitmap(
            watermark, 0, 0,
            watermark.width, watermark.height, matrix, true
        )

        var start = DensityUtils2.dpToPixelInt(context, 12).toFloat()
        // In right-to-left layouts the watermark moves to the right edge, keeping the same 12dp
        // inset.
        if (AppStateChecker.isLayoutRtl()) {
            start = src.width - scaledWaterMark.width - DensityUtils2.dpToPixelInt(context, 12).toFloat()
        }
        // watermark.height * scale is the scaled watermark height, so the mark sits 12dp above the
        // bottom edge.
        val top = src.height - watermark.height * scale - DensityUtils2.dpToPixelInt(context, 12)
        // The watermark is drawn on a new ARGB_8888 bitmap, so src itself is not modified.
        val result = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(src, 0f, 0f, null)
        canvas.drawBitmap(scaledWaterMark, start, top, null)
        canvas.save()
        canvas.restore()
        return result
    }

    companion object {
        private const val TAG = "SketchToImageViewModel"
        /**
         * Log tag used only by downloadImage.
         */
        private const val DOWNLOAD_TAG = "SketchImageAdapter"
        private const val PRIVACY_AGREED = "aibg_privacy_agreed"
        /**
         * The same code as the generate_fail entry in errorMessages, so an empty image list shows
         * that message.
         */
        private const val GENERATE_FAIL = 501207
    }
}
