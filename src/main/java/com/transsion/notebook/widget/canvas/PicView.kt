/*
 * Image view that renders saved pen strokes onto an existing picture file and writes the result
 * back to that same file. loadPicture builds a drawing engine and a data interface and sizes the
 * canvas. It then loads stroke data from one path, hands the load result to the caller's lambda,
 * and posts a redraw to the UI thread. The redraw decodes the picture, paints the strokes over it,
 * shows it, and saves it on an IO coroutine. The save outcome goes to the listener registered
 * through setPicViewListener, so callers get two separate callbacks.
 */
package com.transsion.notebook.widget.canvas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.material.imageview.ShapeableImageView
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.utils.PictureUtils
import com.transsion.tpen.DrawUtils
import com.transsion.tpen.TdtEngine
import com.transsion.tpen.data.EditEntry
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.ipen.IDrawInterface
import com.transsion.tpen.texture.AbsDrawConfig

import app.resources2.DimenIds

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PicView : ShapeableImageView {
    interface PicViewListener {
        fun onResult(result: Boolean)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    private var listener: PicViewListener? = null

    fun setPicViewListener(listener: PicViewListener) {
        this.listener = listener
    }

    /**
     * Declared before canvasHeight on purpose: property initializers run top to bottom, and
     * canvasHeight reads this lazy during construction.
     */
    private val onePageHeightLazy = lazy { getMinCanvasHeight(this@PicView) }
    private val ONE_PAGE_H: Float
        get() = onePageHeightLazy.value

    /**
     * Starting canvas height is half the minimum-height dimension, so a 1000 px dimension gives a
     * 500 px canvas.
     */
    private var canvasHeight = ONE_PAGE_H * 0.5F

    private fun getMinCanvasHeight(view: PicView): Float {
        return view.resources.getDimensionPixelSize(DimenIds.edit_canvas_min_height).toFloat()
    }

    private fun drawPicture(drawInterface: IDrawInterface<EditBean, PaintBean>, picPath: String) {
        // An undecodable or missing file returns silently, so neither the display nor the save
        // listener is updated.
        val originalBitmap = BitmapFactory.decodeFile(picPath) ?: return
        // Canvas needs a mutable bitmap, so the decoded image is copied to ARGB_8888 before
        // drawing; the original is then recycled because only the copy is used.
        val mutableBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(mutableBitmap)
        originalBitmap.recycle()
        drawInterface.onDraw(canvas)
        setImageBitmap(mutableBitmap)
        // Overwrites the source file at picPath with the drawn-over image.
        saveBitmapAsync(mutableBitmap, picPath, listener = {
            notifyListener(it)
        })
    }

    private fun notifyListener(it: Boolean) {
        listener?.onResult(it)
    }

    private fun onDataLoaded(
        listener: (Boolean) -> Unit,
        view: PicView,
        idi: IDrawInterface<EditBean, PaintBean>,
        s: String,
        it: Boolean,
        entry: EditEntry?
    ) {
        // The caller's lambda gets the load result first; the redraw is posted regardless of that
        // result, and entry is not used.
        listener(it)
        view.post {
            redraw(view, idi, s)
        }
    }

    private fun redraw(view: PicView, idi: IDrawInterface<EditBean, PaintBean>, s: String) {
        view.drawPicture(idi, s)
    }

    private fun saveBitmapAsync(
        bitmap: Bitmap,
        path: String,
        listener: (result: Boolean) -> Unit
    ) {
        // Runs on Dispatchers.IO, so the save listener, and through it the PicViewListener, is
        // called on a background thread.
        MainScope().launch(Dispatchers.IO) {
            try {
                val savedFile = File(path)
                if (!savedFile.exists()) {
                    savedFile.createNewFile()
                }
                FileOutputStream(savedFile).use { fos ->
                    val format = DrawUtils.compressFormatOf(path)
                    bitmap.compress(format, 100, fos)
                    fos.flush()
                }
                listener(true)
            } catch (e: Exception) {
                e.printStackTrace()
                listener(false)
            }
        }
    }

    /**
     * 加载画笔信息
     */
    fun loadPicture(
        context: Context,
        path: String,
        picPath: String,
        listener: (result: Boolean) -> Unit
    ) {
        val engine = TdtEngine.createEngine<EditBean, PaintBean>()
        //页面创建
        val idi = engine.createDrawInterface(object : AbsDrawConfig<EditBean>() {
            override fun onePageSlopHeight(): Int {
                return NotePadApplication.getApplication().resources
                    .getDimensionPixelSize(DimenIds.edit_canvas_height_slop)
            }

            override fun transformData(editBean: EditBean): EditBean {
                return engine.getDefaultDrawConfig().transformData(editBean)
            }
        })
        // An activity's lifecycle scope is used when available; otherwise a standalone main-thread
        // scope with a SupervisorJob, where one failing child does not cancel the others.
        if (context is AppCompatActivity) {
            idi.lifeCycleScope = context.lifecycleScope
        } else {
            idi.lifeCycleScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
        //数据加载
        val dataInterface = engine.createDataInterface()
        dataInterface.dataVersion = 1
        //加载数据
        idi.setCanvasSize(Rect(0, 0, PictureUtils.targetWidth.toInt(), canvasHeight.toInt()))
        // Clears cached drawing before the new data loads, so leftovers from earlier content are
        // not drawn into this picture.
        idi.clearDrawCache()
        dataInterface.loadDataInfo(path) { it, entry ->
            onDataLoaded(listener, this, idi, picPath, it, entry)
        }
    }
}
