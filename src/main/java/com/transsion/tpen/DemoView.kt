/*
 * Hosts a drawing engine in a view whose height grows page by page. The constructor builds the
 * engine and takes two handles from it: drawInterface receives touch events, drawing and size
 * changes, and dataInterface handles clearing, undo, redo, save and load. Engine data changes and
 * frame refreshes call invalidate(), so onDraw hands the canvas back to the engine. Height changes
 * go through height and requestLayout(), and onMeasure keeps the height between MIN_HEIGHT and
 * MAX_HEIGHT before it is used.
 */
package com.transsion.tpen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import com.transsion.notebook.R
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.ipen.IDrawDataProcessor
import com.transsion.tpen.ipen.IDrawInterface
import com.transsion.tpen.data.EditEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Keep
class DemoView : View, ICanvasView<PaintBean>, IDrawInterface.DrawListener<EditBean> {
    private val mRect = Rect()
    /**
     * One page's height comes from a dimension resource, and the cap is ten pages; for example, a
     * 500 px page gives a 5000 px maximum.
     */
    private val MIN_HEIGHT = resources.getDimensionPixelSize(R.dimen.edit_canvas_min_height).toFloat()
    private val MAX_HEIGHT = 10f * MIN_HEIGHT
    private var mBitmap: Bitmap? = null
    private var drawInterface: IDrawInterface<EditBean, PaintBean>
    /**
     * The view starts two pages tall; onMeasure clamps it before it takes effect.
     */
    private var height = MIN_HEIGHT * 2f
    private val MSG_UPDATE_CANVAS = 1
    // Applies canvas height updates on the main thread
    private val mMainHandle: Handler = object : Handler(
        Looper.getMainLooper()) {
        // msg.obj must be a boxed Float, as updateCanvasHeight posts it; requestLayout() then runs
        // onMeasure, which clamps the new value.
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_UPDATE_CANVAS) {
                height = msg.obj as Float
                requestLayout()
            }
        }
    }

    private var dataInterface: IDrawDataProcessor
    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(
        context,
        attr,
        defStyleAttr,
        defStyleRes) {
        val engine = TdtEngine.createEngine<EditBean, PaintBean>()
        drawInterface = engine.createDrawInterface(engine.getDefaultDrawConfig())
        // SupervisorJob keeps one failing child coroutine from cancelling the engine's other work
        // on the main dispatcher.
        drawInterface.lifeCycleScope = CoroutineScope(SupervisorJob().plus(Dispatchers.Main))
        // Registering here routes the engine's data changes to onDataChange, which redraws.
        drawInterface.addDrawListener(this)
        dataInterface = engine.createDataInterface()
    }
    override fun onDataChange(data: EditBean?, add: Boolean, fromRedoOrUndo: Boolean) {
        invalidate()
    }
    /**
     * A page is added only when the engine has set needNewPage; clearing the flag stops a repeated
     * call from adding a second page. For example, 2×MIN becomes 3×MIN, but past ten pages
     * onMeasure resets height to MAX_HEIGHT even though true is returned.
     */
    override fun addNewCanvasPage(): Boolean {
        if (drawInterface.needNewPage) {
            drawInterface.needNewPage = false
            height += MIN_HEIGHT
            requestLayout()
            return true
        }
        return false
    }

    fun clearAll() {
        dataInterface.clearAll()
    }

    override fun getCanvasBounds(): Rect {
        TODO("Not yet implemented")
    }

    override fun isEmptyCanvas(): Boolean {
        return drawInterface.isEmptyDraw()
    }

    override fun loadPathInfo(path: String, listener: (Boolean, EditEntry?) -> Unit) {
        dataInterface.loadDataInfo(path, listener)
    }

    override fun notifyFrameRefresh() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawInterface.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The rect is in the view's own coordinates, from (0,0) to its laid-out width and height,
        // and the engine gets it on every layout.
        mRect.set(0, 0, right - left, bottom - top)
        drawInterface.setCanvasSize(mRect)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // height is reassigned, held between MIN_HEIGHT and MAX_HEIGHT, before use, so the
        // stored value matches what was measured. The width follows the parent's spec.
        height = minOf(MAX_HEIGHT, maxOf(MIN_HEIGHT, height))
        // getDefaultSize takes the parent's size for EXACTLY and AT_MOST specs, and
        // suggestedMinimumWidth for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(
            suggestedMinimumWidth,
            widthMeasureSpec), height.toInt())
    }

    /**
     * The engine sees the event only when View's default handling did not consume it, for example
     * through a click listener. Any handled event triggers a redraw.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var result = super.onTouchEvent(event)
        if (event != null && !result) {
            result = drawInterface.onTouch(event)
        }
        if (result) {
            invalidate()
        }
        return result
    }

    override fun redo() {
        dataInterface.redo()
    }

    override fun savePathInfo(save: Boolean, path: String, listener: (Boolean, EditEntry?) -> Unit) {
        dataInterface.saveDataInfo(save, path, listener)
    }

    override fun savePicToPath(path: String, listener: (Boolean, EditEntry?) -> Unit) {

    }

    override fun setBitmap(bitmap: Bitmap?) {
        mBitmap = bitmap
    }

    override fun setMode(isEdit: Boolean) {
        TODO("Not yet implemented")
    }

    override fun setPen(t: PaintBean) {
        drawInterface.setPenProp(t)
    }

    /**
     * This uses the same engine setter as onLayout, so whichever of the two runs last sets the
     * engine's canvas size.
     */
    override fun setVisibleSize(rect: Rect) {
        drawInterface.setCanvasSize(rect)
    }

    override fun undo() {
        dataInterface.undo()
    }

    /**
     * Posting through mMainHandle lets callers on any thread change the height; the value is
     * applied later on the main thread.
     */
    override fun updateCanvasHeight(newHeight: Float, scale: Float) {
        val message = Message.obtain()
        message.what = MSG_UPDATE_CANVAS
        message.obj = newHeight
        mMainHandle.sendMessage(message)
    }
}
