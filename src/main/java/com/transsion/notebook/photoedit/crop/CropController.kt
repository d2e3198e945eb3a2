/*
 * setup or updateBounds hands over the picture and the rect it is displayed in. onTouch then turns
 * each gesture into a drag: on down it records which edges were grabbed, on each move moveBy
 * resizes or shifts cropBounds and the listener is called so the view can redraw, and up or cancel
 * ends the drag. draw and drawCrop paint the shaded surround and the white frame, in bitmap or in
 * view coordinates. cropBitmap cuts the frame out of a bitmap. Drags are clamped to keep the frame
 * inside bitmapBounds, and edge drags keep it at least MIN_SIZE across.
 */
package com.transsion.notebook.photoedit.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import kotlin.math.abs

/**
 * The crop frame of a picture. Bounds are kept in bitmap coordinates; touches arrive in view
 * coordinates and are mapped through the rect the bitmap is displayed in (identity when empty).
 * Dragging near an edge or corner moves that edge, dragging inside moves the frame.
 */
class CropController {
    /**
     * The whole picture in bitmap coordinates; moveBy keeps the frame inside it, and hasEdit
     * compares the frame against it.
     */
    private val bitmapBounds = RectF()
    /**
     * getCropBounds hands out this same object, so a change made by a caller moves the frame.
     */
    private val cropBounds = RectF()
    /**
     * Where the bitmap sits in the view; while it is empty, toView gives the identity matrix.
     */
    private val displayRect = RectF()
    /**
     * setInvalidateListener and setOnChangeListener share this one slot, so whichever is called
     * last wins.
     */
    private var listener: (() -> Unit)? = null
    /**
     * A bitmask of LEFT, TOP, RIGHT and BOTTOM grabbed on down. 0 means no drag, and all four bits
     * mean the whole frame moves.
     */
    private var dragEdges = 0
    /**
     * The previous touch point in bitmap coordinates, so each move is applied as a delta.
     */
    private val lastPoint = FloatArray(2)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 4f
    }
    /**
     * Translucent black, laid over the part of the picture outside the frame.
     */
    private val shadePaint = Paint().apply { color = 0x88000000.toInt() }

    fun setInvalidateListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun setOnChangeListener(listener: () -> Unit) = setInvalidateListener(listener)

    fun setup(bitmap: Bitmap?, bitmapRect: RectF, displayWin: RectF) = updateBounds(bitmap, bitmapRect, displayWin)

    /** A new picture size resets the frame to the whole picture. */
    fun updateBounds(bitmap: Bitmap?, bitmapRect: RectF, displayWin: RectF) {
        // A bitmap's own size wins; bitmapRect is used only when no bitmap is given.
        val source = if (bitmap != null) RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()) else bitmapRect
        // The frame is reset only when the size changes. Calling setup again with the same
        // 1000x800 picture therefore keeps the user's frame.
        if (source != bitmapBounds) {
            bitmapBounds.set(source)
            cropBounds.set(source)
        }
        // The display rect is refreshed on every call, even when the frame is kept.
        displayRect.set(displayWin)
    }

    fun getCropBounds(): RectF = cropBounds

    /**
     * False while the frame is empty or still covers the whole picture.
     */
    fun hasEdit(): Boolean = !cropBounds.isEmpty && cropBounds != bitmapBounds

    fun cropBitmap(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null || cropBounds.isEmpty) return null
        // Each value is clamped so createBitmap stays inside the bitmap. For a 1000-wide bitmap
        // and a frame with left 950.7 and width 200, left becomes 950 and the width is cut to 50.
        val left = cropBounds.left.toInt().coerceIn(0, bitmap.width - 1)
        val top = cropBounds.top.toInt().coerceIn(0, bitmap.height - 1)
        val width = cropBounds.width().toInt().coerceIn(1, bitmap.width - left)
        val height = cropBounds.height().toInt().coerceIn(1, bitmap.height - top)
        return Bitmap.createBitmap(bitmap, left, top, width, height)
    }

    /** Draws [bitmap] at the origin with the frame in bitmap coordinates. */
    fun draw(canvas: Canvas, bitmap: Bitmap) {
        // The canvas is expected to be in bitmap coordinates already.
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        drawFrame(canvas, cropBounds, bitmapBounds)
    }

    /** Draws the frame in view coordinates, over a bitmap already drawn by the view. */
    fun drawCrop(canvas: Canvas, bitmap: Bitmap?) {
        if (bitmap == null) return
        // Both rects are copies, so mapping them to the view leaves the stored bounds untouched.
        val outer = RectF(bitmapBounds)
        val frame = RectF(cropBounds)
        toView().run {
            mapRect(outer)
            mapRect(frame)
        }
        drawFrame(canvas, frame, outer)
    }

    private fun drawFrame(canvas: Canvas, frame: RectF, outer: RectF) {
        // The top and bottom bands span the full width and the side bands only the frame's height,
        // so no area is shaded twice.
        canvas.drawRect(outer.left, outer.top, outer.right, frame.top, shadePaint)
        canvas.drawRect(outer.left, frame.bottom, outer.right, outer.bottom, shadePaint)
        canvas.drawRect(outer.left, frame.top, frame.left, frame.bottom, shadePaint)
        canvas.drawRect(frame.right, frame.top, outer.right, frame.bottom, shadePaint)
        canvas.drawRect(frame, framePaint)
    }

    private fun toView(): Matrix = Matrix().apply {
        if (!displayRect.isEmpty && !bitmapBounds.isEmpty) {
            // FILL scales x and y separately, so the bitmap is mapped exactly onto displayRect.
            setRectToRect(bitmapBounds, displayRect, Matrix.ScaleToFit.FILL)
        }
    }

    fun onTouch(event: MotionEvent, matrix: Matrix?, bitmapDisplayRect: RectF): Boolean {
        // An empty rect keeps the display rect that was stored before.
        if (!bitmapDisplayRect.isEmpty) displayRect.set(bitmapDisplayRect)
        val point = floatArrayOf(event.x, event.y)
        val toBitmap = Matrix()
        (matrix ?: toView()).invert(toBitmap)
        toBitmap.mapPoints(point)
        // TOUCH_SLOP view pixels are converted to bitmap pixels. A 2000-wide bitmap shown 1000
        // wide gives a slop of 96. The maxOf calls guard against dividing by zero.
        val slop = TOUCH_SLOP * maxOf(bitmapBounds.width(), 1f) / maxOf(if (displayRect.isEmpty) bitmapBounds.width() else displayRect.width(), 1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragEdges = edgesAt(point[0], point[1], slop)
                // A down away from the frame is not consumed, so the view can use the gesture
                // itself.
                if (dragEdges == 0) return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragEdges == 0) return false
                moveBy(point[0] - lastPoint[0], point[1] - lastPoint[1])
                listener?.invoke()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val wasDragging = dragEdges != 0
                dragEdges = 0
                // Up or cancel is consumed only when it ends a drag.
                return wasDragging
            }
        }
        // A hit down and each move record the point, so the next move measures from here.
        lastPoint[0] = point[0]
        lastPoint[1] = point[1]
        return true
    }

    /**
     * Left is tested before right and top before bottom, so a narrow frame resolves to its left or
     * top edge. A corner sets two bits.
     */
    private fun edgesAt(x: Float, y: Float, slop: Float): Int {
        var edges = 0
        // The range reaches slop beyond the frame, so a corner can be grabbed just outside it.
        if (y in cropBounds.top - slop..cropBounds.bottom + slop) {
            if (abs(x - cropBounds.left) < slop) edges = edges or LEFT
            else if (abs(x - cropBounds.right) < slop) edges = edges or RIGHT
        }
        if (x in cropBounds.left - slop..cropBounds.right + slop) {
            if (abs(y - cropBounds.top) < slop) edges = edges or TOP
            else if (abs(y - cropBounds.bottom) < slop) edges = edges or BOTTOM
        }
        // A touch inside the frame but away from every edge moves the whole frame.
        if (edges == 0 && cropBounds.contains(x, y)) edges = LEFT or TOP or RIGHT or BOTTOM
        return edges
    }

    private fun moveBy(dx: Float, dy: Float) {
        if (dragEdges == LEFT or TOP or RIGHT or BOTTOM) {
            // The offset is clamped, not the edges, so the frame slides without resizing. For a
            // bitmap spanning 0..1000 and a frame at 900..980, dx 50 becomes 20.
            val ox = dx.coerceIn(bitmapBounds.left - cropBounds.left, bitmapBounds.right - cropBounds.right)
            val oy = dy.coerceIn(bitmapBounds.top - cropBounds.top, bitmapBounds.bottom - cropBounds.bottom)
            cropBounds.offset(ox, oy)
            return
        }
        // Each edge is clamped between the bitmap's edge and MIN_SIZE from the opposite edge. A
        // corner moves both of its edges in one call.
        if (dragEdges and LEFT != 0) cropBounds.left = (cropBounds.left + dx).coerceIn(bitmapBounds.left, cropBounds.right - MIN_SIZE)
        if (dragEdges and RIGHT != 0) cropBounds.right = (cropBounds.right + dx).coerceIn(cropBounds.left + MIN_SIZE, bitmapBounds.right)
        if (dragEdges and TOP != 0) cropBounds.top = (cropBounds.top + dy).coerceIn(bitmapBounds.top, cropBounds.bottom - MIN_SIZE)
        if (dragEdges and BOTTOM != 0) cropBounds.bottom = (cropBounds.bottom + dy).coerceIn(cropBounds.top + MIN_SIZE, bitmapBounds.bottom)
    }

    companion object {
        private const val LEFT = 1
        private const val TOP = 2
        private const val RIGHT = 4
        private const val BOTTOM = 8
        /**
         * TOUCH_SLOP is in view pixels; MIN_SIZE is in bitmap pixels.
         */
        private const val TOUCH_SLOP = 48f
        private const val MIN_SIZE = 32f
    }
}
