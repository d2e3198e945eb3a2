/*
 * Draws the drag shadow for note media. For an image it shows a rounded, stroked thumbnail of
 * imageUri with a count badge in the top end corner. Without an image it falls back to the
 * platform's drawing of the source view. Shadow size comes from the caller's width and height, and
 * each draw builds a throwaway FrameLayout that fills the canvas.
 */
package com.transsion.notebook.drag

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import resources.R

/**
 * width and height are the shadow size in pixels; a null imageUri selects the plain drawing of the
 * view.
 */
class NoteDragShadowBuilder(
    private val width: Int, private val height: Int, view: View, private val imageUri: Uri?
) : View.DragShadowBuilder(view) {

    /**
     * Applied in dip units through COMPLEX_UNIT_DIP, so the badge text scales with density.
     */
    private val textSize = 14f

    /**
     * The badge always shows 1.
     */
    private val badgeNumber = 1
    private val shadowSize: Int by lazy {
        view.resources.getDimension(R.dimen.drag_shadow_size).toInt()
    }
    private val textHeight: Int by lazy {
        view.resources.getDimension(R.dimen.drop_text_height).toInt()
    }
    private val numPadding: Int by lazy {
        view.resources.getDimension(R.dimen.drop_num_padding).toInt()
    }
    private val iconSize: Int by lazy {
        view.resources.getDimension(R.dimen.drop_icon_size).toInt()
    }
    private val padding: Int by lazy {
        view.resources.getDimension(R.dimen.drop_padding).toInt()
    }
    private val cornerSize: Float by lazy {
        view.resources.getDimension(R.dimen.drop_shadow_corner_size)
    }

    override fun onDrawShadow(canvas: Canvas) {
        if (imageUri == null) {
            super.onDrawShadow(canvas)
            return
        }
        val viewGroup = FrameLayout(view.context)
        val imageView = ShapeableImageView(view.context)
        imageView.setImageURI(imageUri)
        // The image is inset by padding in total, with half of it on each side. For example, a 200
        // px canvas with 20 px padding gives a 180 by 180 image at (10, 10).
        imageView.layoutParams =
            FrameLayout.LayoutParams(canvas.width - padding, canvas.height - padding).apply {
                leftMargin = padding / 2
                topMargin = padding / 2
            }
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setBackgroundColor(
            view.context.getColor(R.color.note_new_and_edit_background)
        )
        imageView.shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(cornerSize)
        imageView.setStrokeColorResource(R.color.drag_stroke)
        imageView.setStrokeWidthResource(R.dimen.drag_stroke_width)
        viewGroup.addView(imageView)
        val numView = TextView(view.context)
        numView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, textHeight
        )
        // Setting minWidth to the height keeps a one-digit badge at least square.
        numView.minWidth = textHeight
        (numView.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.END
        numView.gravity = Gravity.CENTER
        numView.setTextColor(Color.WHITE)
        numView.text = badgeNumber.toString()
        numView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        numView.setPadding(numPadding, 0, numPadding, 0)
        numView.setBackgroundResource(R.drawable.bg_drop_item_num_blue)
        viewGroup.addView(numView)
        viewGroup.measure(canvas.width, canvas.height)
        // The views are never attached to a window, so they are laid out over the whole canvas by
        // hand before being drawn straight into it.
        viewGroup.layout(0, 0, canvas.width, canvas.height)
        viewGroup.draw(canvas)
    }

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        if (imageUri == null) {
            outShadowSize.set(width, height)
            // With no image, the finger holds the shadow at its center.
            outShadowTouchPoint.set(
                outShadowSize.x / 2, outShadowSize.y / 2
            )
        } else {
            outShadowSize.set(width, height)
            // With an image, the touch point is the shadow's top end corner, next to the badge, so
            // the thumbnail hangs below the finger and to its left.
            outShadowTouchPoint.set(outShadowSize.x, 0)
        }
    }
}
