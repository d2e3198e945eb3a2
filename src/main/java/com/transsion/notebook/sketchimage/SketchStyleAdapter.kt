/*
 * Binds each Style into a card that shows its name, an image loaded by Glide with center crop and
 * 12dp rounded corners, a checked overlay, and a blurred strip with a day or night mask. Each bind
 * first calls applyItemLayout, which picks one of three size sets. A medium window, or a wide
 * landscape freeform window, gets a fixed row layout. A normal window gets a smaller fixed layout.
 * Other freeform windows get a size taken from the screen width. Sizes, padding and checked state
 * are all recomputed on every bind, so recycled views never keep the values of an earlier item.
 */
package com.transsion.notebook.sketchimage

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.adapter.BaseItemAdapter
import app.resources2.DrawableRes
import app.resources2.LayoutIds
import com.bumptech.glide.Glide
import com.transsion.notebook.beans.aisketch.Style
import com.transsion.notebook.folder.WindowSizeClass
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.ViewUtils
import com.transsion.notebook.utils.isInFreeformMultiWindow
import com.transsion.notebook.utils.isNightMode
import com.transsion.notebook.views.activity.BaseActivity
import com.transsion.widgetslib.util.DensityUtils2
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * The activity is used as the Context for sizes, as the source of window size info, and as the
 * owner of the decor view the blur reads from.
 */
class SketchStyleAdapter(private val activity: BaseActivity) :
    BaseItemAdapter<Style, StyleViewHolder>() {

    override fun onBindViewHolder(
        holder: StyleViewHolder,
        i: Int,
        obj: Style?
    ) {
        bindItem(holder, i, obj)
    }

    /**
     * Rebinds every row, so a change to checked flags, list length or window size shows up; the
     * last-item padding and layout branch exist only at bind time.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        this.notifyDataSetChanged()
    }

    /**
     * Layout must run first because it resets sizes on a view that may be recycled; the checked
     * image chosen below replaces the one applyItemLayout set.
     */
    protected fun bindItem(holder: StyleViewHolder, i: Int, item: Style?) {

        applyItemLayout(activity, holder, isMediumWindow, i)

        holder.nameView.text = item?.show_name
        val placeHolder = if (NoteUtils.IS_FOLDABLE_SCREEN) {
            DrawableRes.ic_ai_place_holder
        } else {
            DrawableRes.ic_place_holder
        }
        Glide.with(context)
            .load(item?.url)
            .placeholder(placeHolder)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    ScreenUtils.dpToPixel(context, 12f).toInt()
                )
            )
            .into(holder.styleImage)

        if (NoteUtils.IS_INFINIX) (holder.checkedView as ImageView).setImageResource(DrawableRes.bg_sketch_style_bs_xos)
        else (holder.checkedView as ImageView).setImageResource(DrawableRes.bg_sketch_style_bs)


        // A null item shows as unchecked; INVISIBLE keeps the overlay's space so the card size
        // does not shift.
        if (item != null && item.isChecked) {
            holder.checkedView.visibility = View.VISIBLE
        } else {
            holder.checkedView.visibility = View.INVISIBLE
        }


        // The blur samples the activity's decor view and paints the window background behind it,
        // so it needs the activity window to be attached.
        val decorView: ViewGroup = activity.window.decorView as ViewGroup
        val windowBackground: Drawable = activity.window.decorView.background
        holder.blurView.setupBlur(
            decorView,
            ViewUtils.createBlurAlgorithm(activity)
        )
            .setFrameBackground(windowBackground)
            .setBlurRadius(12f)

        // Clipping to the background outline keeps the blur inside the shape of the view's
        // background drawable.
        holder.blurView.outlineProvider = ViewOutlineProvider.BACKGROUND
        holder.blurView.clipToOutline = true
        if (isNightMode(context)) {
            holder.blackView.background =
                context.getDrawable(DrawableRes.bg_ai_style_blur_dark)
        } else {
            holder.blackView.background =
                context.getDrawable(DrawableRes.bg_ai_style_blur_light)
        }


    }

    /**
     * The view is inflated against the parent for its layout params but not attached, since the
     * list attaches it itself.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        i: Int
    ): StyleViewHolder {
        val view =
            LayoutInflater.from(context).inflate(LayoutIds.view_sketch_style_list_item_new, parent, false)
        return StyleViewHolder(view)
    }

    /**
     * Read on each bind, so a window resize takes effect on the next rebind.
     */
    private val isMediumWindow get() = activity.getWindowInfo().windowSizeClass == WindowSizeClass.MEDIUM


    /**
     * The layout must nest the checked view in a ConstraintLayout inside another ConstraintLayout,
     * with the blur view inside a FrameLayout; any other hierarchy makes these casts throw.
     */
    private fun applyItemLayout(context: Context, holder: StyleViewHolder, isMediumOnly: Boolean, position: Int) {
        val checkbox = holder.checkedView as ImageView
        val iconView = holder.styleImage
        val landShapeLayout = holder.cornerView
        val blurView = holder.blurView
        val maskView = holder.blackView
        val mainLayout = checkbox.parent as ConstraintLayout
        val parentLayout = mainLayout.parent as ConstraintLayout
        val displayWidth = ScreenUtils.getScreenWidth(context)

        // The width test is in pixels, so the landscape freeform case depends on the device's
        // density as well as on the window shape.
        if (isMediumOnly || (displayWidth > 1000 && isInFreeformMultiWindow(context) && ViewUtils.isLandscape(context))) {
            //横版布局
            if (position != itemCount - 1) {
                // Right padding spaces the cards in a row; the last item gets none so the row ends
                // flush.
                parentLayout.setPadding(0, 0, ScreenUtils.dpToPixel(context, 6f).toInt(), 0)
            } else {
                parentLayout.setPadding(0, 0, 0, 0)
            }

            mainLayout.layoutParams =
                (mainLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = ScreenUtils.dpToPixel(context, 112.66f).toInt()
                    height = ScreenUtils.dpToPixel(context, 90.66f).toInt()
                }

            checkbox.layoutParams =
                (checkbox.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = ScreenUtils.dpToPixel(context, 112.66f).toInt()
                    height = ScreenUtils.dpToPixel(context, 90.66f).toInt()
                }

            checkbox.setImageResource(DrawableRes.bg_sketch_style_bs)

            iconView.layoutParams =
                (iconView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = DensityUtils2.dp2px(context, 106)
                    height = DensityUtils2.dp2px(context, 84)
                }

            landShapeLayout.layoutParams =
                (landShapeLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = DensityUtils2.dp2px(context, 106)
                    height = DensityUtils2.dp2px(context, 26)
                }

            blurView.layoutParams =
                (blurView.layoutParams as FrameLayout.LayoutParams).apply {
                    width = DensityUtils2.dp2px(context, 106)
                    height = DensityUtils2.dp2px(context, 26)
                }

            maskView.layoutParams =
                (maskView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = DensityUtils2.dp2px(context, 106)
                    height = DensityUtils2.dp2px(context, 26)
                }
        } else {

            // Full screen uses fixed dp sizes; the image and strip are 6dp narrower than the card
            // so the checked frame shows around them.
            if (!isInFreeformMultiWindow(context)) {

                // Only bottom padding here, which spaces cards vertically instead of horizontally.
                parentLayout.setPadding(0, 0, 0, ScreenUtils.dpToPixel(context, 14f).toInt())
                mainLayout.layoutParams =
                    (mainLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = ScreenUtils.dpToPixel(context, 108.66f).toInt()
                        height = ScreenUtils.dpToPixel(context, 90.66f).toInt()
                    }

                checkbox.layoutParams =
                    (checkbox.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = ScreenUtils.dpToPixel(context, 108.66f).toInt()
                        height = ScreenUtils.dpToPixel(context, 90.66f).toInt()
                    }

                checkbox.setImageResource(DrawableRes.bg_sketch_style_ss)

                iconView.layoutParams =
                    (iconView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = DensityUtils2.dp2px(context, 102)
                        height = DensityUtils2.dp2px(context, 84)
                    }
                landShapeLayout.layoutParams =
                    (landShapeLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = DensityUtils2.dp2px(context, 102)
                        height = DensityUtils2.dp2px(context, 26)
                    }
                blurView.layoutParams =
                    (blurView.layoutParams as FrameLayout.LayoutParams).apply {
                        width = DensityUtils2.dp2px(context, 102)
                        height = DensityUtils2.dp2px(context, 26)
                    }

                maskView.layoutParams =
                    (maskView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = DensityUtils2.dp2px(context, 102)
                        height = DensityUtils2.dp2px(context, 26)
                    }
            } else {

                parentLayout.setPadding(
                    0, 0, DensityUtils2.dp2px(context, 8), DensityUtils2.dp2px(context, 14)
                )

                // Three items share the screen width; height keeps a 1.2 width/height ratio
                val itemWidth =
                    ((displayWidth - DensityUtils2.dp2px(context, 41)) / 3).toInt()

                val itemHeight = (itemWidth / 1.2f).toInt()

                Log.d(
                    "adaptFoldScreen",
                    "screenWidth = ${displayWidth} itemWidth = ${itemWidth} itemHeight = $itemHeight"
                )

                mainLayout.layoutParams =
                    (mainLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = itemWidth
                        height = itemHeight
                    }

                checkbox.layoutParams =
                    (checkbox.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = itemWidth
                        height = itemHeight
                    }

                checkbox.setImageResource(DrawableRes.bg_sketch_style_ss)

                iconView.layoutParams =
                    (iconView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // With the 332 × 276 example and 6dp = 12px, the image is 320 × 264.
                        width = itemWidth - ScreenUtils.dpToPixel(context, 6f).toInt()
                        height = itemHeight - ScreenUtils.dpToPixel(context, 6f).toInt()
                    }

                landShapeLayout.layoutParams =
                    (landShapeLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = itemWidth - ScreenUtils.dpToPixel(context, 6f).toInt()
                        // The strip is 31% of the card height, 85px for a 276px card, matching the
                        // fixed 26dp strip on an 84dp-high image in the other layouts.
                        height = (itemHeight * 0.31f).toInt()
                    }

                blurView.layoutParams =
                    (blurView.layoutParams as FrameLayout.LayoutParams).apply {
                        width = itemWidth - ScreenUtils.dpToPixel(context, 6f).toInt()
                        height = (itemHeight * 0.31f).toInt()
                    }

                maskView.layoutParams =
                    (maskView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = itemWidth - ScreenUtils.dpToPixel(context, 6f).toInt()
                        height = (itemHeight * 0.31f).toInt()
                    }
            }
        }
    }


}
