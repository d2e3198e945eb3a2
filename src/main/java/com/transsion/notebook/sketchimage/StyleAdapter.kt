/*
 * Shows the selectable style tiles, each with a name, a Glide-loaded preview, a checked marker and
 * a blurred band behind the name. Holders are sized once at creation through applyLayout, so every
 * bind works on views that already have their final dimensions. Each bind sets the image, the
 * checked state and the blur setup again. The blur reads from the activity's window decor view,
 * which is why the adapter keeps the activity.
 */
package com.transsion.notebook.sketchimage

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import app.resources2.DrawableRes
import app.resources2.LayoutIds
import app.ui.adapter.BaseItemAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.transsion.notebook.beans.aisketch.Style
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.ViewUtils
import com.transsion.notebook.utils.isNoteFeatureEnabled

internal class StyleAdapter(private val activity: Activity) : BaseItemAdapter<Style, StyleViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): StyleViewHolder {
        val inflate = LayoutInflater.from(context).inflate(LayoutIds.view_sketch_style_list_item, parent, false)
        // This sets the foldable or standard dp sizes on the child views before the holder exists,
        // so every holder created here starts with the same dimensions.
        inflate.applyLayout()
        return StyleViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int, style: Style?) {
        holder.nameView.text = style?.show_name
        // The preview is center-cropped first and then its corners are rounded by 12dp. Foldable
        // screens get their own placeholder drawable while the image loads.
        Glide.with(context)
            .load(style?.url)
            .placeholder(if (NoteUtils.IS_FOLDABLE_SCREEN) DrawableRes.ic_ai_place_holder else DrawableRes.ic_place_holder)
            .transform(CenterCrop(), RoundedCorners(ScreenUtils.dpToPixel(context,12f).toInt()))
            .into(holder.styleImage)

        // INVISIBLE rather than GONE keeps the checked view's space in the layout, so selecting a
        // tile does not shift the items next to it.
        if (style?.isChecked == true) {
            holder.checkedView.visibility = View.VISIBLE
        } else {
            holder.checkedView.visibility = View.INVISIBLE
        }
        // The blur view draws a blurred copy of the decor view's content at radius 15, using the
        // window background as the clear drawable. Outline clipping to BACKGROUND trims the blur
        // to the shape of its own background.
        val decorView = activity.window.decorView
        val windowBackground: Drawable = activity.window.decorView.background
        val algorithm = ViewUtils.createBlurAlgorithm(activity)
        holder.blurView.setupWith(decorView as ViewGroup,algorithm).setFrameClearDrawable(windowBackground).setBlurRadius(15f)
        holder.blurView.outlineProvider = ViewOutlineProvider.BACKGROUND
        holder.blurView.clipToOutline = true
        // The light blur background is used when isNoteFeatureEnabled returns true, and the dark
        // one otherwise.
        if (context.isNoteFeatureEnabled()){
            holder.blackView.background = context.getDrawable(DrawableRes.bg_ai_style_blur_light)
        }else{
            holder.blackView.background = context.getDrawable(DrawableRes.bg_ai_style_blur_dark)
        }
    }
}
