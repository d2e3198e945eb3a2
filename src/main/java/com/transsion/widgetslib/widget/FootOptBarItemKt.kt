/*
 * Builds the views of a foot option bar item in code and animates the selection of its text.
 * createRootLayout and createItemLayout each wrap the icon-and-text row from createIconTextLayout,
 * and the root version adds an anchor space, a hidden press overlay and a red point stub placed
 * off that anchor. animateSelection keeps a ReversibleAnimator in the text view's tag under the
 * text id key, so repeated calls reuse it. clearSelectionTag cancels and drops that tag, so the
 * next call builds a fresh animator.
 */
package com.transsion.widgetslib.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources.ColorRes
import app.resources.DimenRes
import app.resources.LayoutRes
import app.resources.ResourceIds

/**
 * Animates the text color between the unselected and selected colors and toggles the selected state
 * when the animation ends. A running animation is reversed instead of restarted.
 */
fun TextView.animateSelection() {
    // Both colors come from the current text color list, but the end listener created below keeps
    // the pair read on the first call.
    val unSelectedColor: Int = textColors.getColorForState(intArrayOf(), Color.GRAY)
    val selectedColor: Int = textColors.getColorForState(intArrayOf(android.R.attr.state_selected), Color.BLUE)
    if (getTag(ResourceIds.os_foot_opt_bar_item_text) == null) {
        // The animator writes through setTextColor(int), which replaces the color list with one
        // color for the run; the 0 values are always overwritten by setIntValues before start.
        val reversibleAnimator = ObjectAnimator.ofArgb(this, "textColor", 0, 0).apply {
            interpolator = PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f)
        }.let(::ReversibleAnimator)
        reversibleAnimator.animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // A forward run flips the selected state; a run reversed back to its start keeps
                // it. Example: an unselected view starts toward the selected color, a second tap
                // mid-run sets reversed to true, and at the end isSelected stays false.
                isSelected = if (reversibleAnimator.reversed) isSelected else !isSelected
                reversibleAnimator.reversed = false
                // Restores a two-state list, so textColors can again be read per state after the
                // single-color run.
                setTextColor(
                    ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                        intArrayOf(selectedColor, unSelectedColor)
                    )
                )
            }
        })
        setTag(ResourceIds.os_foot_opt_bar_item_text, reversibleAnimator)
    }
    // The else branch is reached only when the tag holds some other type, because a null tag was
    // filled just above; it flips the state without animating.
    when (val animator = getTag(ResourceIds.os_foot_opt_bar_item_text)) {
        is ReversibleAnimator -> {
            if (animator.isAnimating) {
                // A tap during a run plays it back from its current point instead of starting
                // over; a third tap reverses again and clears reversed.
                animator.toggle()
            } else {
                if (isSelected) {
                    animator.animator.setIntValues(selectedColor, unSelectedColor)
                } else {
                    animator.animator.setIntValues(unSelectedColor, selectedColor)
                }
                animator.animator.start()
            }
        }

        else -> {
            isSelected = !isSelected
        }
    }
}

/**
 * The zero width with weight 1 gives each item an equal share of a horizontal LinearLayout parent.
 */
fun createItemLayout(context: Context): View {
    return LinearLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL

        addView(createIconTextLayout(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}

/**
 * Builds the item root: an icon-sized anchor space, a press overlay, the icon/text layout
 * and a stub for the red point placed at the anchor's top end.
 */
fun createRootLayout(context: Context): View {
    return RelativeLayout(context).apply {
        id = ResourceIds.os_foot_opt_bar_item_root_layout
        // -1 is MATCH_PARENT, so the root takes an equal weighted share of the width and the full
        // height.
        layoutParams = LinearLayout.LayoutParams(0, -1, 1f)
        val resources: Resources = this.resources
        Space(context).apply {
            this.id = ResourceIds.os_foot_opt_space
            val dimensionPixelOffset = resources.getDimensionPixelOffset(DimenRes.os_foot_bar_item_icon_size)
            addView(this, RelativeLayout.LayoutParams(dimensionPixelOffset, dimensionPixelOffset).also {
                it.addRule(RelativeLayout.CENTER_IN_PARENT)
            })
        }
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        View(context).apply {
            id = ResourceIds.os_foot_opt_press
            // Starts invisible, and the margins keep the overlay inset from both side edges by the
            // safe inset.
            alpha = 0f
            val layoutParams = RelativeLayout.LayoutParams(-1, -1)
            layoutParams.marginStart = resources.getDimensionPixelSize(DimenRes.os_foot_bar_item_safe_inset)
            layoutParams.marginEnd = layoutParams.marginStart
            addView(this, layoutParams)
        }
        val iconTextLayout = createIconTextLayout(context)
        addView(iconTextLayout, RelativeLayout.LayoutParams(-2, -2).also {
            it.addRule(RelativeLayout.CENTER_IN_PARENT)
        })
        ViewStub(context).apply {
            id = ResourceIds.os_stub_fpb_red_point
            layoutResource = LayoutRes.os_foot_opt_bar_item_red_point
            RelativeLayout.LayoutParams(-2, -2).apply layoutParams@{
                // -2dp is converted to pixels and truncated toward zero, for example -6 at density
                // 3; it pulls the stub back over the anchor's end edge, and as top margin it lifts
                // the stub above the anchor's top.
                this@layoutParams.marginStart = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, -2f, displayMetrics
                ).toInt()
                topMargin = this@layoutParams.marginStart
                addRule(RelativeLayout.ALIGN_TOP, ResourceIds.os_foot_opt_space)
                addRule(RelativeLayout.END_OF, ResourceIds.os_foot_opt_space)
            }.also {
                addView(this, it)
            }
        }
    }
}

private fun createIconTextLayout(context: Context): View {
    return LinearLayout(context).apply {
        id = ResourceIds.os_fob_layout
        gravity = Gravity.CENTER
        // The LinearLayout is horizontal by default, so the icon and text sit side by side between
        // equal side paddings.
        val dimensionPixelOffset = resources.getDimensionPixelOffset(DimenRes.os_foot_bar_item_text_start_end_padding)
        setPadding(dimensionPixelOffset, 0, dimensionPixelOffset, 0)
        OSMaskImageView(context).apply {
            id = ResourceIds.os_foot_opt_bar_item_icon
            val dimen = resources.getDimensionPixelOffset(DimenRes.os_foot_bar_item_icon_size)
            layoutParams = LinearLayout.LayoutParams(dimen, dimen)
            addView(this)
        }
        TextView(context).apply {
            id = ResourceIds.os_foot_opt_bar_item_text
            layoutParams = LinearLayout.LayoutParams(-2, -2).apply layoutParams@{
                val margin = resources.getDimensionPixelOffset(DimenRes.os_foot_bar_item_text_paddingTop)
                this@layoutParams.setMargins(margin, margin, margin, margin)
            }
            ellipsize = TextUtils.TruncateAt.END
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            maxLines = 1
            minHeight = resources.getDimensionPixelOffset(DimenRes.os_foot_bar_item_text_height)
            setTextColor(ContextCompat.getColor(context, ColorRes.os_foot_action_bar_text_color))
            // The size is read in pixels and applied as COMPLEX_UNIT_PX, so it isn't scaled a
            // second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenRes.os_foot_bar_item_text_size))
            addView(this)
        }
    }
}

fun TextView.clearSelectionTag() {
    val reversibleAnimator = getTag(ResourceIds.os_foot_opt_bar_item_text)
    if (reversibleAnimator is ReversibleAnimator) {
        if (reversibleAnimator.isAnimating) {
            // ValueAnimator.cancel also fires onAnimationEnd, so the listener from
            // animateSelection still settles isSelected and restores the color list before the tag
            // is dropped.
            reversibleAnimator.cancelAnimation()
        }
        // With the tag cleared, the next animateSelection builds a new animator and reads the
        // colors afresh.
        setTag(ResourceIds.os_foot_opt_bar_item_text, null)
    }
}
