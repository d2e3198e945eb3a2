/*
 * Displays and edits a canvas of pen strokes, either over a background picture (drawMode 1) or on
 * a plain page background that grows with its content (drawMode 0). Touches go through
 * onTouchEvent to the crop controller while photoEditState holds 2, and otherwise to the draw
 * interface built from TdtEngine. The data processor from the same engine handles undo, redo, load
 * and save. Stroke changes come back through onDataChange and feed heightCallback, which keeps
 * viewOffset and minViewHeight up to date. onMeasure and getCanvasBounds combine minViewHeight
 * with canvasHeight within the ten-page maxHeight, while setBitmap fixes clampedBitmapRect, which
 * later sizes measurement, drawing, crop bounds and exported bitmaps.
 */
package com.transsion.notebook.widget.canvas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.bootstrap.ToastUtils

import com.transsion.notebook.R
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.photoedit.crop.CropController
import com.transsion.notebook.photoedit.edit.BaseScaleView
import com.transsion.notebook.utils.AppScope
import com.transsion.notebook.utils.PictureUtils
import com.transsion.tpen.ICanvasView
import com.transsion.tpen.TdtEngine
import com.transsion.tpen.data.EditEntry
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.ipen.IDrawDataProcessor
import com.transsion.tpen.ipen.IDrawInterface
import com.transsion.tpen.pen.EraserPen
import com.transsion.tpen.texture.AbsDrawConfig

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import matrix.MatrixFitter

/** A canvas UI component that supports two modes: edit mode and display mode */
class CanvasView
/**
 * The init block creates drawInterface and dataProcessor, so both are ready before any public
 * method runs. defStyleAttr and defStyleRes are accepted but are not passed on to BaseScaleView.
 */
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : BaseScaleView(context, attributeSet), ICanvasView<PaintBean>, IDrawInterface.DrawListener<EditBean> {
    companion object {
        private const val TAG: String = "CanvasView"
    }

    // Background picture, non-null only after setBitmap. Its raw size is what the engine and the
    // full export use, while clampedBitmapRect drives layout.
    private var sourceBitmap: Bitmap? = null

    // Lowest content point plus CANVAS_BOTTOM_PADDING, set by heightCallback in drawMode 0 and by
    // updateCanvasHeight. A value of 0 means no content height is known yet, and getCanvasBounds
    // then keeps canvasHeight as it is.
    private var minViewHeight: Float = 0f
    // Largest content bottom seen since the last reset, kept rounded to whole pixels by
    // heightCallback.
    private var viewOffset: Float = 0f

    // When true, the border is drawn as three lines without a bottom edge until the canvas reaches
    // maxHeight.
    private var noBottomLine: Boolean = false
    private var isEditMode: Boolean = false
    private var showBounds: Boolean = false

    var isDeleted: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    var drawMode: Int = 0

    // The processor receives the version before the backing field changes. The initial 0 is not
    // forwarded, because a property initializer does not run the setter.
    var dataVersion: Int = 0
        set(value) {
            dataProcessor.dataVersion = value
            field = value
        }

    private var bgRoundRadius: Float = 0f

    private var isFullWidth: Boolean = false

    private val borderPaint: Paint = Paint()
    private val boundsPaint: Paint = Paint()

    private val bgPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            color = CANVAS_BG_COLOR
        }
    }

    // Crop state for the picture. setBitmap attaches its change listener and onLayout feeds it
    // bounds.
    val globalCrop: CropController by lazy { CropController() }

    var forceFixPic: Boolean = true

    // Compared with 2 by inCrop; while it holds 2, touches and picture drawing go through
    // globalCrop.
    val photoEditState: MutableLiveData<Int> = MutableLiveData(0)

    private var upperRect = Rect()
    private var lowerRect = Rect()

    // Picture size after setBitmap raised it to the minimum width and height and capped the height
    // at maxHeight. It stays empty until a picture is set.
    private val clampedBitmapRect: Rect = Rect()

    // Height of one page, read from resources. It is lazy so that maxHeight and canvasHeight can
    // read it during construction.
    private val ONE_PAGE_H: Float by lazy {
        resources.getDimensionPixelSize(R.dimen.edit_canvas_min_height).toFloat()
    }

    private val CANVAS_BOTTOM_PADDING: Float by lazy { resources.getDimension(R.dimen.edit_canvas_bottom_padding) }

    private val CANVAS_PIC_MIN_WIDTH: Int by lazy {
        resources.getDimension(R.dimen.canvas_pic_min_width).toInt()
    }

    private val CANVAS_PIC_MIN_HEIGHT: Int by lazy {
        resources.getDimension(R.dimen.canvas_pic_min_height).toInt()
    }

    /** Border color used when the canvas is marked as deleted */
    private val mStrokeColor: Int by lazy { strokeColor }

    private val CANVAS_BG_COLOR: Int by lazy { resources.getColor(R.color.broad_color, null) }

    /** Maximum canvas height (ten pages) */
    private val maxHeight: Float = ONE_PAGE_H * 10

    // Height the view asks for. It starts at half a page, grows by one page in addNewCanvasPage or
    // by addHeight, and in drawMode 0 onMeasure clamps it between minViewHeight and maxHeight.
    private var canvasHeight: Float = ONE_PAGE_H * 0.5f

    // Pen types seen in onDataChange, including undo and redo. Being a set, it holds each type
    // once.
    var usePenTypeList: MutableSet<Int> = mutableSetOf()

    // Tracks the lowest content point. Without a reset the offset only grows: viewOffset 300.4 is
    // rounded to 300, and it stays 300 for height 250 but becomes 450 for height 450. A reset
    // starts from 0, so a smaller height can shrink it. In drawMode 0 it also sets minViewHeight
    // to the offset plus the bottom padding.
    private val heightCallback: (Float, Boolean) -> Unit = { height, isReset ->
        if (isReset) {
            viewOffset = 0f
        }
        val offset = viewOffset.roundToInt().toFloat()
        val max = offset.coerceAtLeast(height)
        viewOffset = max
        if (drawMode == 0) {
            minViewHeight = max + CANVAS_BOTTOM_PADDING
        }
    }

    // Notified on the app scope, and only for strokes added outside undo and redo.
    private val editListeners: MutableList<CanvasListener> = mutableListOf()

    var mViewCode: Int = -1

    var canDraw: Boolean = true

    private var bgRoundType: Int = -1

    private val inCrop: Boolean
        get() = photoEditState.value == 2

    // Read from the theme attribute on each access, falling back to the delete color when the
    // theme lacks it. mStrokeColor caches the first read.
    private val strokeColor: Int
        get() =
            context.obtainStyledAttributes(intArrayOf(R.attr.theme_color)).run {
                getColor(0, context.getColor(R.color.pic_bounds_delete))
            }

    private lateinit var drawInterface: IDrawInterface<EditBean, PaintBean>
    private lateinit var dataProcessor: IDrawDataProcessor

    init {
        boundsPaint.style = Paint.Style.STROKE
        boundsPaint.color = Color.RED
        setWillNotDraw(false)
        // Draw interface and data processor both come from this one engine instance. The config
        // caps the path count at 1000 and delegates transformData to the engine's default config.
        val engine: TdtEngine<EditBean, PaintBean> = TdtEngine.createEngine()
        drawInterface =
            engine.createDrawInterface(
                object : AbsDrawConfig<EditBean>() {
                    override fun maxPathSize(): Int = 1000

                    override fun onePageSlopHeight(): Int = NotePadApplication.getApplication().resources
                        .getDimensionPixelSize(R.dimen.edit_canvas_height_slop)

                    override fun transformData(editBean: EditBean): EditBean = engine.getDefaultDrawConfig().transformData(editBean)
                },
            )

        // Bind the drawing scope to the activity lifecycle when available
        Log.d(TAG, "isDeleted :$isDeleted ")
        // With an activity, drawing work follows the activity lifecycle. Otherwise it runs on a
        // main-thread scope whose SupervisorJob keeps one failed child from cancelling the others.
        if (context is AppCompatActivity) {
            drawInterface.lifeCycleScope = context.lifecycleScope
        } else {
            drawInterface.lifeCycleScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
        // Registers this view so that data changes in the engine reach onDataChange.
        drawInterface.addDrawListener(this)
        // Initialize data processor
        dataProcessor = engine.createDataInterface()
        // isDeleted is still false here, so the normal border width and color apply. onDraw
        // reapplies the style whenever bounds are shown.
        applyBorderStyle(isDeleted)
    }

    // Reused objects, so touch and draw handling do not allocate per event. drawClipRect is the
    // full border rectangle, and insetRect holds the insets from setInsert.
    private val touchPoint: PointF = PointF()
    private val lastTouchPoint: PointF = PointF()
    private val cropRectF: RectF = RectF()
    private val drawClipRect: Rect = Rect()
    private val layerRect: RectF = RectF()
    private val insetRect: Rect = Rect()

    // Sets width and color from resources on each call. The delete style uses the wider delete
    // width and the theme color cached in mStrokeColor.
    private fun applyBorderStyle(isDelete: Boolean) {
        borderPaint.apply {
            if (isDelete) {
                strokeWidth =
                    resources.getDimension(R.dimen.edit_canvas_border_delete_width)
                color = mStrokeColor
            } else {
                strokeWidth =
                    resources.getDimension(R.dimen.edit_canvas_border_width)
                color = context.getColor(R.color.pic_bounds)
            }
            style = Paint.Style.STROKE
        }
    }

    // Builds a path over the whole view and clips the canvas to it. The top corners are always
    // rounded with quadratic curves. Type 0 also rounds the bottom corners, while type 2 uses
    // control points equal to the bottom corners, so the bottom stays square. onDraw calls this
    // only for types 0 and 2.
    private fun clipRoundCorners(
        canvasBgRoundType: Int,
        canvas: Canvas,
    ) {
        // A new Path on each draw. onDraw does not save and restore around it, so the clip also
        // cuts the strokes and border drawn after it.
        val path = Path()
        val rad = bgRoundRadius
        val w = width.toFloat()
        val h = height.toFloat()

        path.moveTo(rad, 0f)
        path.lineTo(w - rad, 0f)
        path.quadTo(w, 0f, w, rad)
        when (canvasBgRoundType) {
            0 -> {
                path.lineTo(w, h - rad)
                path.quadTo(w, h, w - rad, h)
                path.lineTo(rad, h)
                path.quadTo(0f, h, 0f, h - rad)
            }

            2 -> {
                path.lineTo(w, h)
                path.quadTo(w, h, w - rad, h)
                path.lineTo(rad, h)
                path.quadTo(0f, h, 0f, h)
            }
        }
        path.lineTo(0f, rad)
        path.quadTo(0f, 0f, rad, 0f)
        canvas.clipPath(path)
    }

    // Produces the cropped picture with strokes, or null without a picture. After fitting,
    // tmpRectF gives the output size, and an empty size returns null. The matrix stays set on the
    // canvas, so the picture and the stroke bitmap from saveToBitmap are cropped and moved the
    // same way.
    private fun renderCropBitmap(): Bitmap? {
        return sourceBitmap
            ?.let { sourceBitmap ->
                // Get the matrix that transforms the image displayed after cropping to the UI view coordinates
                val cropBounds = globalCrop.getCropBounds()
                // Move crop coordinates starting from 0,0
                tmpRectF.set(0f, 0f, cropBounds.width(), cropBounds.height())
                MatrixFitter.fit(tmpMatrix, cropBounds!!, tmpRectF)
                if (tmpRectF.width() <= 0 || tmpRectF.height() <= 0) return@let null
                // Calculate the cropped bitmap size, i.e., the container area in UI coordinates
                val dst =
                    Bitmap.createBitmap(
                        tmpRectF.width().toInt(),
                        tmpRectF.height().toInt(),
                        Bitmap.Config.ARGB_8888,
                    )
                val canvas = Canvas(dst)
                // Draw the image part that should be cropped
                canvas.matrix = tmpMatrix
                canvas.drawBitmap(sourceBitmap, 0f, 0f, null)

                // Draw all strokes on top
                drawInterface.saveToBitmap()?.let {
                    canvas.drawBitmap(it, 0f, 0f, null)
                }
                dst
            }
    }

    // Returns the picture at its raw size with strokes drawn over it at the origin. It returns
    // null when there is no picture or the picture has zero width or height.
    private fun renderFullBitmap(): Bitmap? {
        return sourceBitmap
            ?.takeIf { it.width > 0 && it.height > 0 }
            ?.let { sourceBitmap ->
                val dst =
                    Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(dst)
                canvas.drawBitmap(sourceBitmap, 0f, 0f, null)
                drawInterface.saveToBitmap()?.let {
                    canvas.drawBitmap(it, 0f, 0f, null)
                }
                dst
            }
    }

    // Whether to apply cropping to the bitmap
    fun renderBitmap(isCrop: Boolean = true): Bitmap? =
        if (isCrop) renderCropBitmap() else renderFullBitmap()

    // A listener already present is not added again, so each one is notified once per change.
    fun addEditListener(editListener: CanvasListener?) {
        if (editListeners.contains(editListener).not()) {
            editListeners.add(editListener!!)
        }
    }

    fun removeEditListener(editListener: CanvasListener?) {
        editListeners.remove(editListener)
    }

    fun canRedo(): Boolean = dataProcessor.canRedo

    fun canUndo(): Boolean = dataProcessor.canUndo

    // Hands drawInterface the crop bounds together with the matrix from
    // getBitmapDisplayInvertMatrix in a single call.
    fun applyCrop() {
        val bounds: RectF = globalCrop.getCropBounds()
        val displayInverseMatrix = getBitmapDisplayInvertMatrix()
        drawInterface.crop(bounds, displayInverseMatrix)
    }

    /** Whether the current layer blocks touch event propagation to parent layers */
    fun requestDisallowIntercept(disallowIntercept: Boolean) {
        // The flag is a BaseScaleView field; this method only stores it.
        this.disallowIntercept = disallowIntercept
    }

    /** Whether the current canvas has content, including cropping or strokes */
    fun hasEditContent(): Boolean {
        // While cropping, only the crop controller is asked, so strokes alone do not count as
        // content during crop.
        return if (inCrop) globalCrop.hasEdit() else dataProcessor.hasEdit
    }

    /** Whether the draw buffer of the current canvas is completely empty */
    fun isDrawEmpty() = drawInterface.isEmptyDraw()

    /**
     * Clears the draw cache and, when [needScale] is set, loads the stroke data from [path]; [listener]
     * is called on the UI thread after loading
     */
    fun loadPathData(path: String, needScale: Boolean, listener: (Boolean, EditEntry?) -> Unit) {
        // The cache is cleared even when needScale is false. In that case nothing is loaded and
        // listener is never called.
        drawInterface.clearDrawCache()
        if (!needScale) return
        dataProcessor.loadDataInfo(path) { success, editItem ->
            post {
                heightCallback.invoke(drawInterface.getMostBottom(), true)
                requestLayout()
                listener.invoke(success, editItem)
            }
        }
    }

    /** Grows the canvas by one page when the draw engine asks for it */
    override fun addNewCanvasPage(): Boolean {
        // Consumes the engine's needNewPage flag, so one request adds exactly one page. Later
        // calls return false until the engine sets the flag again.
        if (drawInterface.needNewPage) {
            drawInterface.needNewPage = false
            canvasHeight += ONE_PAGE_H
            requestLayout()
            return true
        }
        return false
    }

    // Called for each stroke change from the engine; null data is ignored.
    override fun onDataChange(data: EditBean?, add: Boolean, fromRedoOrUndo: Boolean) {
        data ?: return
        // Strokes added outside undo and redo update the height on the app scope. For an eraser,
        // the height is recomputed with a reset from the lowest remaining stroke, so it may
        // shrink. Other pens grow it to the stroke's bottom. Listeners are told after the height
        // is updated.
        if (add && !fromRedoOrUndo) {
            // New stroke: refresh the height from its bounds
            AppScope.getAppScope().launch {
                if (EraserPen.isEraserBean(data.paintBean)) {
                    heightCallback.invoke(drawInterface.getMostBottom(), true)
                } else {
                    heightCallback.invoke(data.pathRect.bottom, false)
                }
                // Notify listeners
                for (editListener in editListeners) {
                    editListener.onEditChanged(this@CanvasView)
                }
            }
        }
        // Undo/redo near the bottom edge: update the height
        if (fromRedoOrUndo && data.pathRect.bottom > minViewHeight - CANVAS_BOTTOM_PADDING - 5) {
            // Only changes near the content bottom reach here. With minViewHeight 1040 and padding
            // 40, a stroke bottom above 995 qualifies. An added stroke grows the height to its
            // bottom, and a removed one recomputes it with a reset. The parent relayouts because
            // this view's size may change.
            AppScope.getAppScope().launch {
                if (add) heightCallback.invoke(data.pathRect.bottom, false)
                else heightCallback.invoke(drawInterface.getMostBottom(), true)
                parent?.requestLayout()
                invalidate()
            }
        }
        // Redraws on every change, from any thread, whichever branch ran above.
        postInvalidate()
        if (data.paintBean != null) {
            // Only non-null paint beans are recorded.
            usePenTypeList.add(data.paintBean?.type!!)
        }

        // Picture doodle tracking fires only on a picture canvas, and secondary doodle tracking
        // only once the processor reports an earlier edit. Both checks run on every change,
        // including undo and redo.
        LazyInitializer.instance.let { lazyInit ->
            if (lazyInit.analytics.pictureDoodleEnabled && drawMode == 1) {
                lazyInit.analytics.trackPictureDoodle()
            }
            if (lazyInit.analytics.secondaryDoodleEnabled && dataProcessor.hadEdit) {
                lazyInit.analytics.trackSecondaryDoodle()
            }
        }
    }

    // Adds dy to the requested height. In drawMode 0, onMeasure still clamps the result between
    // minViewHeight and maxHeight.
    fun addHeight(dy: Float) {
        canvasHeight += dy
        requestLayout()
    }

    /** Crops the background picture with the current crop bounds */
    fun cropBitmap(): Bitmap? = globalCrop.cropBitmap(sourceBitmap)

    // canvasHeight is truncated before comparing, so 800.7 against a height of 800 counts as
    // unchanged.
    fun relayoutIfHeightChanged() {
        if (canvasHeight.toInt() != height) {
            requestLayout()
        }
    }

    /** Draws the canvas into a new bitmap, without the bounds border */
    fun getBitmap(): Bitmap? {
        // Picture canvases export the capped picture height and other canvases the canvas bounds;
        // an empty rectangle falls back to the measured size. getCanvasBounds also changes
        // canvasHeight and the engine's canvas size along the way.
        var measuredWidth = measuredWidth
        var measuredHeight = measuredHeight
        val bitmapBounds = if (drawMode == 1) getBitmapBounds() else getCanvasBounds()
        if (!bitmapBounds.isEmpty) {
            measuredWidth = bitmapBounds.width()
            measuredHeight = bitmapBounds.height()
        }
        if (measuredWidth > 0 && measuredHeight > 0) {
            // The bounds border is switched off only while drawing into the bitmap and restored
            // afterwards. The exported image has no border, but the view keeps it.
            val bounds = showBounds
            if (bounds) {
                showBounds = false
            }
            val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            // Filled with the note background first, so areas the view leaves uncovered are not
            // transparent.
            bitmap.eraseColor(context.getColor(R.color.note_new_and_edit_background))
            draw(Canvas(bitmap))
            if (bounds) {
                showBounds = true
            }
            return bitmap
        }
        return null
    }

    fun getBitmapBounds(): Rect {
        val rect = Rect()
        sourceBitmap?.let {
            // Width is the raw picture width; height is capped by clampedBitmapRect.
            rect.set(0, 0, it.width, it.height.coerceAtMost(clampedBitmapRect.height()))
        }
        return rect
    }

    // Recomputes canvasHeight first. On a picture canvas it is the raw picture height capped at
    // maxHeight. In drawMode 0 a known minViewHeight lowers it, so minViewHeight 900 and
    // canvasHeight 1200 give bounds 900 tall. The rectangle starts from viewRect, takes that
    // height and the picture width if there is one, and goes to the engine through setVisibleSize.
    override fun getCanvasBounds(): Rect {
        if (drawMode == 1) {
            canvasHeight = (sourceBitmap?.height ?: 0).toFloat().coerceAtMost(maxHeight)
        } else if (drawMode == 0) {
            canvasHeight = if (minViewHeight == 0f) canvasHeight else minViewHeight.coerceAtMost(canvasHeight)
        }
        val rect = Rect(viewRect)
        rect.bottom = (rect.top + canvasHeight).toInt()
        sourceBitmap?.let {
            rect.right = it.width
        }
        Log.d(TAG, "viewCode $mViewCode minViewHeight $minViewHeight getCanvasBounds : $rect")
        setVisibleSize(rect)
        return rect
    }

    // Always null.
    val editBeans: List<EditBean>?
        get() = null

    // heightCallback sets minViewHeight to the offset plus the padding, so this is true only once
    // a content bottom above 0 has been recorded.
    val loadCorrect: Boolean
        get() = minViewHeight > CANVAS_BOTTOM_PADDING

    /**
     * Loads stroke data from [path]; [listener] is notified when loading completes
     */
    override fun loadPathInfo(path: String, listener: (Boolean, EditEntry?) -> Unit) {
        loadPathData(path, true, listener)
    }

    fun getMaxHeight() = maxHeight.toInt()

    fun getOnePageHeight() = ONE_PAGE_H.toInt()

    /** Ends the current edit status and saves pending operations */
    fun finishEditing() {
        // Acts only while the engine is in edit status: it leaves that status, then forces pending
        // operations to be saved.
        drawInterface.takeIf {
            it.inEditStatus()
        }?.run {
            setEditStatus(false)
            forceSaveOperate()
        }
    }

    // Zero makes getCanvasBounds keep canvasHeight and removes the lower limit in onMeasure, until
    // heightCallback or updateCanvasHeight sets it again.
    fun resetMinViewHeight() {
        minViewHeight = 0f
    }

    /** If both image and current stroke canvas are empty, consider it empty */
    override fun isEmptyCanvas(): Boolean = sourceBitmap == null && isDrawEmpty()

    /**
     * @param type 0 All corners are rounded, 1 The bottom corners are rounded, 2 The top corners are
     *   rounded; any other value draws a plain background
     * @param radius The radius of the rounded corner
     */
    fun setBgRound(
        type: Int,
        radius: Float,
    ) {
        bgRoundType = type
        bgRoundRadius = radius
        invalidate()
    }

    // postInvalidate lets the engine ask for a redraw from a non-UI thread.
    override fun notifyFrameRefresh() {
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Picture canvas: the picture or its crop overlay is drawn first. Strokes then go into an
        // offscreen layer bounded by the clamped picture and are merged back on restore, so they
        // cannot paint outside that area. Without a picture, nothing is drawn in this branch.
        if (drawMode == 1) {// picture canvas
            sourceBitmap?.let {
                drawClipRect.set(0, 0, clampedBitmapRect.width(), clampedBitmapRect.height())
                if (inCrop) globalCrop.draw(canvas, it) else
                    canvas.drawBitmap(it, 0f, 0f, null)

                layerRect.set(drawClipRect)
                canvas.saveLayer(layerRect, null)
                drawInterface.onDraw(canvas)
                canvas.restore()
            }
        } else {
            // Draw background color
            when (bgRoundType) {
                // Types 1 and 2 cover one half of the rounded background with a plain rectangle,
                // so only the other two corners stay round. Types 0 and 2 also clip the strokes to
                // the rounded shape.
                0 -> {
                    canvas.drawRoundRect(RectF(viewRect), bgRoundRadius, bgRoundRadius, bgPaint)
                    clipRoundCorners(bgRoundType, canvas)
                }
                1 -> {
                    canvas.drawRoundRect(RectF(viewRect), bgRoundRadius, bgRoundRadius, bgPaint)
                    canvas.drawRect(upperRect, bgPaint)
                }
                2 -> {
                    canvas.drawRoundRect(RectF(viewRect), bgRoundRadius, bgRoundRadius, bgPaint)
                    canvas.drawRect(lowerRect, bgPaint)
                    clipRoundCorners(bgRoundType, canvas)
                }
                else -> {
                    canvas.drawColor(CANVAS_BG_COLOR)
                }
            }
            // drawClipRect is refreshed only when the full border rectangle will be drawn. With
            // noBottomLine it keeps its old value and is not used.
            if (!noBottomLine) {
                drawClipRect.set(0, 0, measuredWidth, measuredHeight)
            }
            drawInterface.onDraw(canvas)
        }

        if (showBounds) {
            // Reapplied on each draw, so a change to isDeleted shows up in the border.
            applyBorderStyle(isDeleted)
            if (noBottomLine) {
                // draw left and top border
                canvas.drawLine(0f, 0f, 0f, measuredHeight.toFloat(), borderPaint)
                canvas.drawLine(0f, 0f, measuredWidth.toFloat(), 0f, borderPaint)
                // draw right border
                canvas.drawLine(
                    measuredWidth.toFloat(),
                    0f,
                    measuredWidth.toFloat(),
                    measuredHeight.toFloat(),
                    borderPaint,
                )
                // Draw bottom border when the canvas reaches maximum height and avoid duplicate drawing
                if (measuredHeight >= maxHeight) {
                    canvas.drawLine(
                        0f,
                        measuredHeight.toFloat(),
                        measuredWidth.toFloat(),
                        measuredHeight.toFloat(),
                        borderPaint,
                    )
                    // Clearing the flag switches later frames to the full rectangle border.
                    noBottomLine = false
                }
            } else {
                canvas.drawRect(drawClipRect, borderPaint)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // viewRect becomes the local size, and its two halves feed the half-square backgrounds of
        // types 1 and 2. It is then capped at the measured height before it reaches the engine.
        viewRect.set(0, 0, right - left, bottom - top)
        upperRect.set(0, 0, viewRect.width(), viewRect.height() / 2)
        lowerRect.set(0, viewRect.height() / 2, viewRect.width(), viewRect.height())
        if (viewRect.height() > measuredHeight) {
            viewRect.bottom = measuredHeight
            Log.e(TAG, "viewCode " + mViewCode + " canvas onLayout ")
        }

        Log.d(TAG, "viewCode $mViewCode onLayout mViewRect: $viewRect left $left  top $top ")
        setVisibleSize(viewRect)
        // The crop controller receives the picture, its clamped rectangle and the display window
        // on every layout, so the crop bounds follow size changes.
        globalCrop.updateBounds(sourceBitmap, RectF(clampedBitmapRect), RectF(displayWinRect))
    }

    // Picture canvas: without a picture the default measure stands. Otherwise the height is the
    // clamped picture height capped at maxHeight, and with forceFixPic the view takes exactly the
    // clamped width and that height. Other modes take the exact parent width and canvasHeight
    // clamped between minViewHeight and maxHeight; for example, 500 with minViewHeight 900
    // measures 900 tall.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (drawMode == 1) {
            if (sourceBitmap == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                return
            }

            canvasHeight = clampedBitmapRect.height().toFloat().coerceAtMost(maxHeight)
            if (forceFixPic) {
                setMeasuredDimension(clampedBitmapRect.width(), canvasHeight.toInt())
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        } else {
            val w: Int = View.MeasureSpec.getSize(widthMeasureSpec)
            canvasHeight = canvasHeight.coerceAtLeast(minViewHeight).coerceAtMost(maxHeight)
            setMeasuredDimension(
                View.getDefaultSize(
                    suggestedMinimumWidth,
                    View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                ),
                canvasHeight.toInt(),
            )
        }
    }

    /** [event] touch event */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Outside edit mode, or with no event, nothing is consumed.
        if (!isEditMode || event == null) return false // let parent layer intercept touch events
        // In crop, the base view's touch handling is skipped and the crop controller alone
        // decides.
        var mul: Boolean = if (inCrop) false else super.onTouchEvent(event)

        touchPoint.set(event.x, event.y)
        // Crop box takes priority, disable stroke drawing if crop intercepts touch event
        if (inCrop) {
            mul = globalCrop.onTouch(event, null, cropRectF)
        }

        // Draw only when allowed, not consumed yet and below the stroke limit
        if (canDraw && !mul && !drawInterface.isOverPathNum()) {
            // The engine gets a fresh copy of bitmapDisplayRect before each touch it handles.
            drawInterface.display = RectF(bitmapDisplayRect)
            // Events reach the engine only when the gesture was classified as drawing or while a
            // pointer is down. Queued events are replayed in order and cleared before the current
            // one.
            if (downType == BaseScaleView.DownType.DRAW || isPointerDown()) {
                // Replay the queued events first
                if (linkEvent.isNotEmpty()) {
                    for (motionEvent: MotionEvent in linkEvent) {
                        drawInterface.onTouch(motionEvent)
                    }
                    linkEvent.clear()
                }
                mul = drawInterface.onTouch(event)
            }
        }
        // The toast appears on each ACTION_DOWN while the stroke limit is reached, not on every
        // move.
        if (drawInterface.isOverPathNum() && event.action == MotionEvent.ACTION_DOWN) {
            ToastUtils.showShortToast(R.string.over_stroke_limit)
        }
        // A gesture still in the INIT state is claimed, so its later events keep coming to this
        // view.
        mul = mul || downType == BaseScaleView.DownType.INIT
        invalidate()
        lastTouchPoint.set(touchPoint)
        return mul
    }

    /** Redo the last undone stroke operation */
    override fun redo() {
        dataProcessor.redo()
    }

    /**
     * Saves the stroke data to [path]; [listener] is the save status callback
     */
    override fun savePathInfo(save: Boolean, path: String, listener: (Boolean, EditEntry?) -> Unit) {
        dataProcessor.saveDataInfo(save, path, listener)
    }

    /**
     * [path] Save file path [listener] callback when saving completes; only used when there is no
     * background picture
     */
    override fun savePicToPath(path: String, listener: (Boolean, EditEntry?) -> Unit) {
        // With a picture this does nothing, and listener is never called.
        if (sourceBitmap == null) {
            dataProcessor.savePicToPath(path, listener)
        }
    }

    /** @param bitmap Set canvas background image */
    override fun setBitmap(bitmap: Bitmap?) {
        // drawMode becomes 1 even for a null bitmap. A picture narrower than CANVAS_PIC_MIN_WIDTH
        // takes that width, one shorter than CANVAS_PIC_MIN_HEIGHT takes that height, and one
        // taller than ten pages is cut to maxHeight. Both the view and its parent relayout, and
        // the crop listener redraws on every crop change.
        sourceBitmap = bitmap
        drawMode = 1
        bitmap?.let {
            // Clamp the picture size
            val picW: Int = bitmap.width.coerceAtLeast(CANVAS_PIC_MIN_WIDTH)
            val picH: Int = bitmap.height.coerceAtLeast(CANVAS_PIC_MIN_HEIGHT).coerceAtMost(maxHeight.toInt())
            clampedBitmapRect.set(0, 0, picW, picH)
            Log.d(TAG, "viewCode $mViewCode setBitmap pic's height=${bitmap.height}  $clampedBitmapRect ")

            updateBitmapRect(bitmap)
            setVisibleSize(clampedBitmapRect)

            requestLayout() // need to re-measure if background set after initial measurement
            parent?.requestLayout()
        }
        globalCrop.setOnChangeListener { invalidate() }
        invalidate()
    }

    // Shrinks the given rectangle in place by the insets from setInsert. With insets 10, 0, 10,
    // 20, a window of 0,0,1080,2000 becomes 10,0,1070,1980.
    override fun setDisplayPadding(displayWinRect: Rect) {
        displayWinRect.left += insetRect.left
        displayWinRect.top += insetRect.top
        displayWinRect.right -= insetRect.right
        displayWinRect.bottom -= insetRect.bottom
    }

    fun setFullWidth(isFullWidth: Boolean) {
        this.isFullWidth = isFullWidth
    }

    // In drawMode 0 the value still passes through the clamp in onMeasure. A picture canvas
    // recomputes its height from the picture.
    fun setHeight(newHeight: Float) {
        Log.d(TAG, "viewCode $mViewCode setCanvasBean height = $newHeight")
        canvasHeight = newHeight
        requestLayout()
    }

    /** [insets] Insets applied to the display window */
    fun setInsert(insets: Rect) {
        insetRect.set(insets)
    }

    /** Triggered when switching between editMode and PreviewMode */
    override fun setMode(isEdit: Boolean) {
        isEditMode = isEdit
    }

    fun setNoBottomLine(isLine: Boolean) {
        Log.d(TAG, "viewCode $mViewCode setNoBottomLine, isLine = $isLine")
        noBottomLine = isLine
    }

    override fun setPen(t: PaintBean) {
        Log.d(TAG, "paint color= ${Integer.toHexString(t.color)}")
        drawInterface.setPenProp(t)
    }

    fun setShowBounds(show: Boolean) {
        showBounds = show
        invalidate()
    }

    // Sends the engine a size of PictureUtils.targetWidth by dy through setVisibleSize, which in
    // drawMode 1 replaces it with the picture size. Only the parent is asked to relayout, not this
    // view.
    fun setSuggestionHeight(dy: Float) {
        Log.d(TAG, "viewCode $mViewCode setSuggestionHeight height = $dy")
        canvasHeight = dy
        setVisibleSize(Rect(0, 0, PictureUtils.targetWidth.toInt(), dy.toInt()))
        parent?.requestLayout()
    }

    // Only stores the mode; no layout or redraw is requested here.
    fun setCanvasType(canvasType: Int) {
        drawMode = canvasType
    }

    fun setViewCode(viewCode: Int) {
        mViewCode = viewCode
    }

    // On a picture canvas the engine gets the raw picture size, not clampedBitmapRect.
    // Without a picture nothing is sent.
    override fun setVisibleSize(rect: Rect) {
        if (drawMode == 0) {
            drawInterface.setCanvasSize(rect)
        } else {
            sourceBitmap?.let {
                tmpRect.set(rect)
                tmpRect.right = it.width
                tmpRect.bottom = it.height
                drawInterface.setCanvasSize(tmpRect)
            }
        }
        Log.d(TAG, "viewCode $mViewCode drawMode $drawMode setVisibleSize : $rect")
    }

    /** Undo a stroke operation */
    override fun undo() {
        dataProcessor.undo()
    }

    // minViewHeight is the new height plus the part of the bottom padding not covered by scale,
    // rounded. newHeight 1000, padding 40 and scale 0.5 give 1020, while scale 1 gives 1000.
    // canvasHeight takes the same value.
    override fun updateCanvasHeight(newHeight: Float, scale: Float) {
        minViewHeight = Math.round(newHeight + CANVAS_BOTTOM_PADDING * (1 - scale)).toFloat()
        Log.d(TAG, "viewCode $mViewCode after coordinate: newHeight=$newHeight minViewHeight : $minViewHeight height=$canvasHeight ")
        canvasHeight = minViewHeight
        requestLayout()
    }

    // Register implementations with addEditListener; onEditChanged runs after the height update
    // for each newly added stroke.
    interface CanvasListener {
        /** Called after a new stroke has been added */
        fun onEditChanged(view: ICanvasView<*>)
    }
}
