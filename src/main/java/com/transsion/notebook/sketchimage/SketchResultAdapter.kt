/*
 * Binds a list of image path strings into picture cards with a fixed 4:3 shape. Each bind first
 * resizes the card from the screen width and the current margin mode. It then decodes the image
 * with Glide on a background coroutine tied to the lifecycle owner, scales it and posts a rounded
 * copy back to the view. Position 0 never shows the watermark view, and the other positions show a
 * device-specific one. The result methods keep the item at position 0 and change what follows it.
 */
package com.transsion.notebook.sketchimage

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.resources2.DrawableRes
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.ui.adapter.BaseItemAdapter
import app.ui.holder.ViewCacheHolder
import com.bumptech.glide.Glide
import com.transsion.notebook.utils.BitmapUtils
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SketchResultAdapter(private val lifecycleOwner: LifecycleOwner, private var wideMargin: Boolean) : BaseItemAdapter<String, ViewCacheHolder>() {

    /**
     * Width is the screen width minus 88dp in wide mode or 32dp otherwise, and height is width /
     * 1.33. For example, on a 1080px screen at density 3 in narrow mode, 1080 - 96 = 984 wide and
     * 984 / 1.33 = 739.8, truncated to 739 high.
     */
    private fun sizeItemView(itemView:View){
        val imgWidth = ScreenUtils.getScreenWidth(context) - if (wideMargin) {
            ScreenUtils.dpToPixel(context,88f).toInt()
        }else{
            ScreenUtils.dpToPixel(context,32f).toInt()
        }
        val imgHeight =  (imgWidth/1.33f).toInt()
        val layoutParams = itemView.layoutParams.apply {
            width = imgWidth
            height = imgHeight
        }
        Log.d("itemViewSize", "width:$imgWidth height:$imgHeight")
        itemView.layoutParams = layoutParams
    }

    /**
     * notifyDataSetChanged rebinds every visible card, so sizeItemView runs again with the new
     * margin.
     */
    fun setWideMargin(wideMargin: Boolean) {
        this.wideMargin = wideMargin
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewCacheHolder {
        val root = LayoutInflater.from(context).inflate(LayoutIds.view_sketch_image_list_item_image, parent, false)
        return ViewCacheHolder(root)
    }

    override fun onBindViewHolder(holder: ViewCacheHolder, position: Int, item: String?) {
        val itemView = holder.itemView
        sizeItemView(itemView)

        val imageView = holder.requireView(ViewIds.image_view) as ImageView

        // Decode off the main thread, then apply the rounded bitmap on the view's thread
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Default){
            // submit().get() blocks until the decode ends, which is why this runs on
            // Dispatchers.Default. skipMemoryCache forces a fresh decode instead of reusing a
            // memory-cached bitmap. Any load failure is logged and yields null, so the view keeps
            // whatever it showed before.
            val targetBitmap = try {
                Glide.with(imageView).asBitmap().load(item).skipMemoryCache(true).submit().get()
            } catch (e: Exception) {
                Log.e("SketchResultAdapter", "image load failed", e)
                null
            }
            targetBitmap?.let {
                if (!it.isRecycled){
                    // Scales to the view's current size, or keeps the decoded size before the view is laid out;
                    // createScaledBitmap rejects a zero width or height.
                    val scaledBitmap = Bitmap.createScaledBitmap(it, imageView.width.takeIf { w -> w > 0 } ?: it.width,
                        imageView.height.takeIf { h -> h > 0 } ?: it.height, true)
                    // The bitmap was built off the main thread, so it is handed to the view
                    // through post before setImageBitmap runs.
                    imageView.post {
                        imageView.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(scaledBitmap, ScreenUtils.dpToPixel(context,16.0f)))
                    }
                }
            }
        }

        // The first item never gets a watermark. Later items show the Infinix or Tecno drawable
        // according to the device flags, and hide the view when neither flag is set.
        if (position == 0){
            holder.setVisibleById(ViewIds.iv_water, false)
        }else{
            holder.setVisibleById(ViewIds.iv_water, true)
            if (NoteUtils.IS_INFINIX) {
                holder.setImageResourceById(ViewIds.iv_water,DrawableRes.ic_infinix_water)
            } else if (NoteUtils.IS_HIOS) {
                holder.setImageResourceById(ViewIds.iv_water,DrawableRes.ic_tecno_water)
            }else{
                holder.setVisibleById(ViewIds.iv_water, false)
            }
        }

    }



    /** The result page (position 1) shows the picture at [filePath] in place of the one before. */
    fun updateResultImage(filePath: String) {
        // Any items after position 1 are dropped, so the list always ends with exactly two
        // entries. getItem(0)!! throws if the list is empty.
        submitList(listOf(getItem(0)!!, filePath))
    }

    /**
     * The new path goes in right after position 0, which pushes the item that was at position 1
     * down one place.
     */
    fun addImage(filePath: String) {
        add(1, filePath)
    }

}
