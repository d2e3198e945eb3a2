/*
 * Sets fixed dp sizes on the child views of a style list item, with one size set for foldable
 * screens and another for all other devices. StyleAdapter calls applyLayout once per new holder,
 * before any bind. As a result, the image, corner, blur, black and checked views have their sizes
 * before Glide and the blur setup run. In both sets, the corner, blur and black views match the
 * image width at 28dp high, and the checked view is 6dp larger than the image on each axis.
 */
package com.transsion.notebook.sketchimage

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.ViewIds
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.widget.CustomCornerViewGroup
import com.transsion.widgetslib.util.DensityUtils2
import eightbitlab.com.blurview.BlurView

/**
 * This is the only entry point outside this file, and it just delegates to applySizes.
 */
internal fun View.applyLayout() {
    applySizes()
}

/**
 * Each child is found by id and its existing params are cast before being edited. The image,
 * corner, black and checked views need ConstraintLayout params and the blur view needs FrameLayout
 * params, or the cast throws. Assigning layoutParams back makes each view request a new layout.
 */
private fun View.applySizes() {
    val styleImage = findViewById<ImageView>(ViewIds.iv_sketch_style)
    val cornerView = findViewById<CustomCornerViewGroup>(ViewIds.corner_view)
    val blurView = findViewById<BlurView>(ViewIds.blur_view)
    val blackView = findViewById<View>(ViewIds.black_view)
    val checkedView = findViewById<View>(ViewIds.checked_view)
    // On foldable screens the image is 96x85dp, which is not square, and the checked view is
    // 102x91dp.
    if (NoteUtils.IS_FOLDABLE_SCREEN) {
        val styleImageLayoutParams = styleImage.layoutParams as ConstraintLayout.LayoutParams
        styleImageLayoutParams.width = DensityUtils2.dpToPx(this.context,96 )
        styleImageLayoutParams.height = DensityUtils2.dpToPx(this.context, 85)
        styleImage.layoutParams = styleImageLayoutParams

        val cornerViewLayoutParams = cornerView.layoutParams as ConstraintLayout.LayoutParams
        cornerViewLayoutParams.width = DensityUtils2.dpToPx(this.context, 96)
        cornerViewLayoutParams.height = DensityUtils2.dpToPx(this.context, 28)
        cornerView.layoutParams = cornerViewLayoutParams

        val blurViewLayoutParams = blurView.layoutParams as FrameLayout.LayoutParams
        blurViewLayoutParams.width = DensityUtils2.dpToPx(this.context, 96)
        blurViewLayoutParams.height = DensityUtils2.dpToPx(this.context, 28)
        blurView.layoutParams = blurViewLayoutParams

        val blackViewLayoutParams = blackView.layoutParams as ConstraintLayout.LayoutParams
        blackViewLayoutParams.width = DensityUtils2.dpToPx(this.context, 96)
        blackViewLayoutParams.height = DensityUtils2.dpToPx(this.context, 28)
        blackView.layoutParams = blackViewLayoutParams

        val checkedViewLayoutParams = checkedView.layoutParams as ConstraintLayout.LayoutParams
        checkedViewLayoutParams.width = DensityUtils2.dpToPx(this.context, 102)
        checkedViewLayoutParams.height = DensityUtils2.dpToPx(this.context, 91)
        checkedView.layoutParams = checkedViewLayoutParams
    } else {
        // On other devices the image is a 94dp square and the checked view is a 100dp square.
        val styleImageLayoutParams = styleImage.layoutParams as ConstraintLayout.LayoutParams
        styleImageLayoutParams.width = DensityUtils2.dpToPx(this.context, 94)
        styleImageLayoutParams.height = DensityUtils2.dpToPx(this.context, 94)
        styleImage.layoutParams = styleImageLayoutParams

        val cornerViewLayoutParams = cornerView.layoutParams as ConstraintLayout.LayoutParams
        cornerViewLayoutParams.width = DensityUtils2.dpToPx(this.context, 94)
        cornerViewLayoutParams.height = DensityUtils2.dpToPx(this.context, 28)
        cornerView.layoutParams = cornerViewLayoutParams

        val blurViewLayoutParams = blurView.layoutParams as FrameLayout.LayoutParams
        blurViewLayoutParams.width = DensityUtils2.dpToPx(this.context, 94)
        blurViewLayoutParams.height = DensityUtils2.dpToPx(this.context, 28)
        blurView.layoutParams = blurViewLayoutParams

        val blackViewLayoutParams = blackView.layoutParams as ConstraintLayout.LayoutParams
        blackViewLayoutParams.width = DensityUtils2.dpToPx(this.context, 94)
        blackViewLayoutParams.height = DensityUtils2.dpToPx(this.context, 28)
        blackView.layoutParams = blackViewLayoutParams

        val checkedViewLayoutParams = checkedView.layoutParams as ConstraintLayout.LayoutParams
        checkedViewLayoutParams.width = DensityUtils2.dpToPx(this.context, 100)
        checkedViewLayoutParams.height = DensityUtils2.dpToPx(this.context, 100)
        checkedView.layoutParams = checkedViewLayoutParams
    }
}
