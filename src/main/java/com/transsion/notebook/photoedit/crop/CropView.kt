/*
 * Displays a bitmap for cropping on top of BaseScaleView and hands crop drawing and touch handling
 * to a CropController. setBitmap records the bitmap's pixel bounds and requests layout. onLayout
 * then passes those bounds and the display window to the controller, so the controller gets a new
 * bitmap only after the next layout pass. Touches go to the controller first, and each touch or
 * controller change calls invalidate so onDraw repaints.
 */
package com.transsion.notebook.photoedit.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import com.transsion.notebook.photoedit.edit.BaseScaleView

class CropView(context: Context, attributeSet: AttributeSet?) :
    BaseScaleView(context, attributeSet) {

    private var bitmap: Bitmap? = null
    /**
     * Pixel size of the bitmap as 0,0,width,height. Only setBitmap updates it.
     */
    private val bitmapBounds = Rect() //bitmap 矩形
    private val cropHelper: CropController = CropController()

    var originalBitmap: Bitmap?
        get() = bitmap
        set(bitmap) {
            this.bitmap = bitmap
        }

    /**
     * Padding that setDisplayPadding removes from each edge of the window rect passed to it.
     */
    private val insetRect = Rect()
    private val borderPaint = Paint()

    /**
     * init draw config
     */
    init {
        borderPaint.style = Paint.Style.STROKE
        borderPaint.color = Color.RED

        /**
         * set invalidate ，that touch invalidate view
         */
        cropHelper.setInvalidateListener { invalidate() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Sets an identity matrix, so any matrix already on the canvas does not transform the
        // controller's drawing.
        tmpMatrix.reset()
        canvas.setMatrix(tmpMatrix)
        cropHelper.drawCrop(canvas, bitmap)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Clears the will-not-draw flag so that onDraw is called for this view.
        setWillNotDraw(false)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Passes fresh RectF copies, so the controller cannot change bitmapBounds or
        // displayWinRect through them.
        val bitmapRect = RectF(bitmapBounds)
        cropHelper.setup(bitmap, bitmapRect, RectF(displayWinRect))
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (event == null) return false

        // the crop helper consumes the touch first; otherwise consumed only while the down type is INIT
        val bitmapDisplayRect = RectF(bitmapDisplayRect)
        val cropConsumed = cropHelper.onTouch(event, null, bitmapDisplayRect)
        val consumed = if (cropConsumed) {
            true
        } else {
             downType == BaseScaleView.DownType.INIT
        }
        invalidate()
        return consumed
    }


    /**
     * For a null bitmap, this only clears the reference and repaints. bitmapBounds keeps the old
     * size and no layout is requested.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        if (bitmap != null) {
            bitmapBounds.set(0, 0, bitmap.width, bitmap.height)
            Log.d(
                "BaseScaleView", "setBitmap pic's height="
                        + bitmap.height + "  " + bitmapBounds + " "
            )
            updateBitmapRect(bitmap)
            // Requesting layout makes onLayout run setup again with the new bounds.
            requestLayout()
            parent?.requestLayout()
        }
        invalidate()
    }

    override fun setDisplayPadding(winRect: Rect) {
        winRect.inset(insetRect.left, insetRect.top, insetRect.right, insetRect.bottom)
    }

    fun setInsert(insert: Rect) {
        insetRect.set(insert)
    }


}
