/*
 * A two-row RecyclerView adapter built on BaseMultiItemAdapter. Items whose itemType is 0 become a
 * drawing canvas sized to the current window. Every other item becomes an image row: Glide
 * downloads its URL on Dispatchers.IO, decodes it into a center-cropped, rounded bitmap, and posts
 * it to the view. Results go out through imageLoadedCallback (with the URL or a local file path).
 * Failures go out through errorCallback (with a string resource id). Three fields are shared
 * across binds: cachedBitmap holds the last shown bitmap, cancelled is set by setCancelled, and
 * waterPending is set by refresh().
 */
package com.transsion.notebook.sketchimage

import com.chad.library.adapter4.BaseMultiItemAdapter
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.resources2.DrawableRes
import app.resources2.LayoutIds
import app.resources2.StringRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.utils.isContextMultiWindowed
import com.transsion.notebook.utils.isInFreeformMultiWindow
import com.transsion.notebook.utils.isSplitScreenMode
import com.transsion.widgetslib.util.DensityUtils2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SketchImageAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val imageLoadedCallback: ((String) -> Unit)?,
    private val errorCallback: ((Int) -> Unit)?,
) : BaseMultiItemAdapter<SketchImageItem>() {
    /**
     * The last bitmap an image row displayed. Later binds post it to the image view before their
     * own download finishes, so the row shows the previous picture instead of nothing. It is only
     * used while not recycled.
     */
    private var cachedBitmap: Bitmap? = null
    /**
     * Checked by the download coroutine after decoding. When true, the coroutine returns before
     * posting the bitmap, the error callback or the watermark.
     */
    private var cancelled = false
    /**
     * Set by refresh() and cleared by the first image-row bind that runs while the list holds more
     * than one item.
     */
    private var waterPending = false

    companion object {
        private const val TAG = "SketchImageAdapter"
    }

    init {
        // Key 0 is the canvas row. onItemViewType at the end of init maps each item's itemType to
        // these keys.
        addItemType(
            0,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<SketchImageItem, CanvasViewHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ) = CanvasViewHolder(
                    LayoutInflater.from(context).inflate(LayoutIds.view_sketch_image_list_item_canvas, parent, false)
                )

                override fun onBind(
                    holder: CanvasViewHolder,
                    position: Int,
                    item: SketchImageItem?,
                ) {
                    // The canvas row uses no item data; binding only resizes and scales it.
                    layoutCanvasItem(holder)
                }
            },
        )

        addItemType(
            1,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<SketchImageItem, ImageViewHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ) = ImageViewHolder(
                    LayoutInflater.from(context).inflate(LayoutIds.view_sketch_image_list_item_image, parent, false)
                )

                override fun onBind(
                    holder: ImageViewHolder,
                    position: Int,
                    item: SketchImageItem?,
                ) {
                    // Holders are recycled, so a watermark left from an earlier bind is hidden
                    // until this load decides it again.
                    holder.waterView.visibility = View.GONE
                    fitView(holder.root)
                    // A null item clears the image and stops; no download starts.
                    val url = item?.imageUrl ?: run {
                        holder.imageView.setImageResource(0)
                        holder.waterView.visibility = View.GONE
                        return
                    }

                    // Available width is the screen width minus 16dp on each side. For example, a
                    // 1080 px screen at density 3 gives 1080 - 48 * 2 = 984 px.
                    val blockSize = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPixel(context, 16f) * 2
                    // A width or height of 0 or less falls back to blockSize. Both values are
                    // passed to submit() for the download below.
                    val realWidth = if (item.imageWidth > 0) item.imageWidth else blockSize.toInt()
                    val realHeight = if (item.imageHeight > 0) item.imageHeight else blockSize.toInt()

                    // The cached path loads the URL straight into a bitmap with no separate
                    // download step, then shows the watermark as soon as the bitmap is set.
                    if (item.fromCache) {
                        val img = holder.imageView
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            val bitmap = try {
                                // get() blocks until Glide finishes, which is why this runs on
                                // Dispatchers.IO. skipMemoryCache forces a fresh decode.
                                // CenterCrop runs before the 24dp RoundedCorners.
                                Glide.with(img)
                                    .asBitmap()
                                    .load(url)
                                    .skipMemoryCache(true)
                                    .transform(CenterCrop(), RoundedCorners(ScreenUtils.dpToPixel(img.context, 24f).toInt()))
                                    .submit()
                                    .get()
                            } catch (e: Exception) {
                                Log.i(TAG, "glide cache load exception:${e.message}")
                                null
                            }
                            // A failed or recycled result is dropped silently here, with no
                            // errorCallback. Views are only touched inside img.post.
                            if (bitmap != null && !bitmap.isRecycled) {
                                img.post {
                                    img.setImageBitmap(bitmap)
                                    cachedBitmap = bitmap
                                    imageLoadedCallback?.invoke(url)
                                    if (NoteUtils.IS_INFINIX) {
                                        holder.waterView.visibility = View.VISIBLE
                                        holder.waterView.setImageResource(DrawableRes.ic_infinix_water)
                                    } else if (NoteUtils.IS_HIOS) {
                                        holder.waterView.visibility = View.VISIBLE
                                        holder.waterView.setImageResource(DrawableRes.ic_tecno_water)
                                    } else {
                                        holder.waterView.visibility = View.GONE
                                    }
                                }
                            }
                        }
                        // The flag is cleared right away, before the coroutine finishes. Any later
                        // bind of this item therefore takes the download path.
                        item.fromCache = false
                        return
                    }

                    // 0 means no watermark. The Infinix flag is checked before the HiOS flag.
                    val watermarkRes = if (NoteUtils.IS_INFINIX) {
                        DrawableRes.ic_infinix_water
                    } else if (NoteUtils.IS_HIOS) {
                        DrawableRes.ic_tecno_water
                    } else {
                        0
                    }

                    // After a refresh the watermark is shown once the list holds more than one item
                    if (waterPending && itemCount > 1) {
                        waterPending = false
                        holder.imageView.post {
                            if (watermarkRes != 0) {
                                holder.waterView.visibility = View.VISIBLE
                                holder.waterView.setImageResource(watermarkRes)
                            } else {
                                holder.waterView.visibility = View.GONE
                            }
                        }
                    }

                    // The previous bitmap acts as a placeholder until the new download and decode
                    // complete.
                    if (cachedBitmap != null && !cachedBitmap!!.isRecycled) {
                        holder.imageView.post {
                            holder.imageView.setImageBitmap(cachedBitmap)
                        }
                    }
                    // Clears any earlier Glide request still tied to this image view before the
                    // new download starts.
                    Glide.with(context).clear(holder.imageView)
                    val img = holder.imageView
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        var file: File? = null
                        try {
                            // The URL is fetched into a file with a 60000 ms timeout. Both
                            // listener methods only log and return false, so Glide's normal result
                            // handling continues. On an exception, file stays null, errorCallback
                            // gets network_check_toast, and decoding is skipped, but the watermark
                            // post below still runs.
                            file = Glide.with(img).download(url).listener(
                                object : RequestListener<File> {
                                    override fun onResourceReady(
                                        resource: File,
                                        model: Any,
                                        target: Target<File>?,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean,
                                    ): Boolean {
                                        Log.i(TAG, "> glide image download success.")
                                        return false
                                    }

                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<File>,
                                        isFirstResource: Boolean,
                                    ): Boolean {
                                        Log.i(TAG, "> glide image download failed.")
                                        return false
                                    }
                                }
                            ).timeout(60000).submit(realWidth, realHeight).get()
                        } catch (e: Exception) {
                            Log.i(TAG, "glide download exception:${e.message}")
                            img.post {
                                errorCallback?.invoke(StringRes.network_check_toast)
                            }
                        }
                        // The downloaded file is decoded with the same crop and corner transform
                        // as the cached path.
                        if (file != null) {
                            val bitmap = try {
                                Glide.with(img)
                                    .asBitmap()
                                    .load(file)
                                    .skipMemoryCache(true)
                                    .transform(
                                        CenterCrop(),
                                        RoundedCorners(ScreenUtils.dpToPixel(img.context, 24f).toInt())
                                    )
                                    .submit()
                                    .get()
                            } catch (e: Exception) {
                                Log.i(TAG, "glide file decode exception:${e.message}")
                                null
                            }
                            // This check comes after the blocking decode, so a cancel issued
                            // during a download or decode still stops the result from reaching the
                            // view.
                            if (cancelled) {
                                return@launch
                            }
                            if (bitmap != null && !bitmap.isRecycled) {
                                // file is a var, so it is copied into a val that the posted lambda
                                // can use as a non-null File.
                                val capturedFile = file
                                img.post {
                                    // The bitmap and callback are applied only when context is a
                                    // SketchToImageActivity that is neither finishing nor
                                    // destroyed; in every other case the result is dropped.
                                    if (context is SketchToImageActivity) {
                                        val activity = context as SketchToImageActivity
                                        if (!activity.isFinishing && !activity.isDestroyed) {
                                            img.setImageBitmap(bitmap)
                                            cachedBitmap = bitmap
                                            // This path reports the local file path, while the
                                            // cached path reports the URL.
                                            imageLoadedCallback?.invoke(capturedFile.absolutePath)
                                        }
                                    }
                                }
                            } else {
                                // A decode failure reports the same message id as a failed
                                // download.
                                img.post {
                                    Log.i(TAG, "> glide image file load failed.")
                                    errorCallback?.invoke(StringRes.network_check_toast)
                                }
                            }
                        }
                        // Posted after every attempt that was not cancelled, whether the download
                        // or decode succeeded or not.
                        img.post {
                            if (watermarkRes != 0) {
                                holder.waterView.visibility = View.VISIBLE
                                holder.waterView.setImageResource(watermarkRes)
                            } else {
                                holder.waterView.visibility = View.GONE
                            }
                        }
                    }
                }
            },
        )

        // These values match the keys 0 and 1 passed to addItemType above.
        this.onItemViewType { position, list ->
            if (list[position].itemType == 0) 0 else 1
        }
    }

    private fun layoutCanvasItem(holder: CanvasViewHolder) {
        // On foldables the width leaves 69dp on each side in a medium-width window, or 16dp on
        // each side otherwise.
        if (NoteUtils.IS_FOLDABLE_SCREEN) {
            // This is true only when context is a SketchToImageActivity reporting isWindowMedium.
            val isTable = if (context is SketchToImageActivity) (context as SketchToImageActivity).isWindowMedium() else false
            val newWidth = if (isTable) {
                (ScreenUtils.getScreenWidth(context) - DensityUtils2.dp2px(context, 69 + 69))
            } else {
                (ScreenUtils.getScreenWidth(context) - DensityUtils2.dp2px(context, 16 + 16))
            }
            // In multi-window modes the row takes the computed width directly, with height at 82%
            // of it. For example, a width of 1000 px gives a height of 820 px, and the scale is
            // reset to 1.
            if (isInFreeformMultiWindow(context) || context.isSplitScreenMode() || isContextMultiWindowed(context)) {
                val params = holder.root.layoutParams
                params.width = newWidth
                params.height = (newWidth * 0.82).toInt()
                holder.root.layoutParams = params
                holder.canvasView.setHeight(params.height.toFloat())
                applyScale(1.0f, 1.0f, holder.root)
            } else {
                // Keep the fixed design size and scale it to the available width
                val params = holder.root.layoutParams
                params.width = DensityUtils2.dp2px(context, 328)
                params.height = DensityUtils2.dp2px(context, 269)
                holder.root.layoutParams = params
                holder.canvasView.setHeight((DensityUtils2.dp2px(context, 269)).toFloat())
                // The fixed 328dp design width is scaled to fit. At density 3, 328dp is 984 px, so
                // a newWidth of 1968 px gives sx = 2.0 on both axes.
                val sx = newWidth.toFloat() / DensityUtils2.dp2px(context, 328)
                applyScale(sx, sx, holder.root)
            }
        } else {
            // For a non-foldable freeform window, the height is fixed at 150dp. The row shrinks
            // vertically when the screen is shorter than 1202 px; for example, 901 px gives sy ≈
            // 0.75. When sy is 1 or more, applyScale is not called.
            if (isInFreeformMultiWindow(context)) {
                val number = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPixel(context, 16f) * 2).toInt()
                val params = holder.root.layoutParams
                params.width = number
                params.height = DensityUtils2.dp2px(context, 150)
                holder.root.layoutParams = params
                holder.canvasView.setHeight((DensityUtils2.dp2px(context, 150)).toFloat())
                val sy = ScreenUtils.getScreenHeight(context) / 1202f
                if (sy < 1f) {
                    applyScale(1f, sy, holder.root)
                }
            } else {
                // The normal case is a square canvas whose side is the screen width minus 32dp,
                // drawn unscaled.
                val size =
                    (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPixel(context, 16f) * 2).toInt()
                val params = holder.root.layoutParams
                params.width = size
                params.height = size
                holder.root.layoutParams = params
                holder.canvasView.setHeight(params.width.toFloat())
                applyScale(1f, 1f, holder.root)
            }
        }
    }

    /**
     * Uses the same width rules as layoutCanvasItem, but sets the image row's size directly
     * instead of scaling a fixed design size. It returns the height, which onBind does not use.
     */
    private fun fitView(view: View): Int {
        val isTable = if (context is SketchToImageActivity) (context as SketchToImageActivity).isWindowMedium() else false
        val width: Int
        val height: Int
        if (NoteUtils.IS_FOLDABLE_SCREEN) {
            width = if (isTable) {
                (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPixel(context, 69f) * 2).toInt()
            } else {
                (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPixel(context, 16f) * 2).toInt()
            }
            height = (width * 0.82).toInt()
        } else if (isInFreeformMultiWindow(context)) {
            width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPixel(context, 16f) * 2).toInt()
            height = DensityUtils2.dp2px(context, 150)
        } else {
            // For example, on a 1080 px screen at density 3 the side is 984 px for both width and
            // height.
            height = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPixel(context, 16f) * 2).toInt()
            width = height
        }
        val lp = view.layoutParams
        lp.width = width
        lp.height = height
        view.layoutParams = lp
        return height
    }

    // Scales from the top edge; in RTL layouts the pivot sits at the horizontal screen centre
    private fun applyScale(sx: Float, sy: Float, view: View) {
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            view.pivotY = 0f
            view.pivotX = ScreenUtils.getScreenWidth(context) / 2f
        } else {
            view.pivotY = 0f
            view.pivotX = 0f
        }
        view.scaleX = sx
        view.scaleY = sy
    }

    /**
     * The flag must be set before notifyDataSetChanged() so that the rebind it triggers sees it.
     */
    fun refresh() {
        waterPending = true
        notifyDataSetChanged()
    }

    fun isCancelled(): Boolean = cancelled

    /**
     * Affects download coroutines that have not yet passed their post-decode check; coroutines
     * started after the call also see the new value.
     */
    fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    /**
     * Only the item at position 1 is updated, and nothing happens if getItem(1) returns null. Width and
     * height are left unchanged.
     */
    fun updateImageItem(imageItem: SketchImageItem) {
        val item = getItem(1) ?: return
        item.imageUrl = imageItem.imageUrl
        item.fromCache = imageItem.fromCache
        // Rebinding position 1 makes onBind read the new imageUrl and fromCache, so it either
        // loads from cache or starts a new download.
        notifyItemChanged(1)
    }
}
