/*
 * Shared helpers for the drawing code: clamping a value, picking an image format from a file
 * extension, holding the Application, tagged debug logging, dp-to-pixel conversion, and loading an
 * asset bitmap scaled down. initialize() must run before getApp() or loadAssetBitmap(); otherwise
 * reading the lateinit tpp throws UninitializedPropertyAccessException.
 */
package com.transsion.tpen

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.content.res.Resources
import android.util.Log
import java.util.Locale

object DrawUtils {
    /**
     * Raises the value to min and then lowers it to max; with the defaults, 2.0 gives 1.5 and 0.2
     * gives 0.5.
     */
    fun clamp(value:Float, min:Float = 0.5f, max:Float = 1.5f):Float {
        return value.coerceAtLeast(min).coerceAtMost(max)
    }
    fun compressFormatOf(path: String): Bitmap.CompressFormat {
        // The extension is the text after the last dot. With no dot, lastIndexOf gives -1, so the
        // whole path is used and falls through to PNG. "a/b.JPG" becomes "jpg", which gives JPEG.
        val ext = path.substring(path.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        return  when(ext) {
            "jpg" -> Bitmap.CompressFormat.JPEG
            "jpeg" -> Bitmap.CompressFormat.JPEG
            "png" -> Bitmap.CompressFormat.PNG
            else -> Bitmap.CompressFormat.PNG
        }
    }
    lateinit var tpp: Application
    fun initialize(app: Application) {
        tpp = app
    }
    fun getApp(): Application = tpp
    fun logDebug(msg: String) {
        // Each line is prefixed with the calling thread's name, which shows where coroutine work
        // ran.
        Log.d( "DrawCoroutine","[${Thread.currentThread().name}] : $msg");
    }
    fun dpToPx(dp:Float):Int {
        // This uses system display metrics, not the app's resources, and truncates the result; 10
        // dp at density 2.75 gives 27.
        val metrics = Resources.getSystem().displayMetrics
        return (dp * metrics.density).toInt()
    }
    /**
     * A single instance shared by all callers; it holds whatever the last user wrote into it.
     */
    val sharedRect = RectF()
    /**
     * Scales the decoded image to 15%, so 1000×600 gives 150×90. A side under 7 px becomes 0, and
     * createBitmap throws IllegalArgumentException.
     */
    fun loadAssetBitmap(assetName: String): Bitmap {
        val inputStream = tpp.assets.open(assetName)
        val original = inputStream.use { BitmapFactory.decodeStream(it) }

        // 设置缩放比例
        val scale = 0.15f

        // 计算缩放后的 Bitmap 尺寸
        val scaledWidth = (original.width * scale).toInt()
        val scaledHeight = (original.height * scale).toInt()

        // 创建缩小后的 Bitmap
        val scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)

        // 创建缩放矩阵
        val matrix = Matrix()
        matrix.postScale(scale, scale)

        // 使用 Canvas 绘制缩放后的图像
        val canvas = Canvas(scaledBitmap)
        canvas.drawBitmap(original, matrix, Paint())

        return scaledBitmap
    }
    fun runIf(condition:Boolean, run: () -> Unit) {
        if (condition) run.invoke()
    }
}
