/*
 * Carries a media item from the rich text editor into a system drag in two steps. startMediaDrag
 * places an invisible ImageView showing the media's picture over the touched rectangle in the
 * window's decor FrameLayout, and stores the RTMedia in the view's tag. dropMediaDrag later finds
 * that view by id, turns the media file into a content URI and hands the URI, the view and the
 * media to DragDropHelper. The view's id and tag are the only state the two calls share, so
 * dropMediaDrag has nothing to drag unless such a view is already attached.
 */
package com.transsion.notebook.widget.neweditor

import android.app.Activity
import android.content.ClipData
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.api.media.RTAudio
import com.onegravity.rteditor.api.media.RTImage
import com.onegravity.rteditor.api.media.RTMedia
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.drag.DragDropHelper
import app.resources2.ViewIds
import java.io.File
import java.io.FileInputStream

/**
 * Handles drag/drop interactions between the RTE editor and the external drag overlay.
 * 连接编辑器拖拽
 * */
object EditorDragHelper {
    /**
     * Looks only inside the decor view, and only when it is a FrameLayout; any other decor type
     * counts as no match.
     */
    private fun hasViewWithId(activity: Activity, viewId: Int): Boolean {
        if (activity.window.decorView is FrameLayout) {
            return (activity.window.decorView as FrameLayout)
                .findViewById<View>(viewId) != null
        }
        return false
    }

    private fun decodeMediaBitmap(media: RTMedia): Bitmap? {
        return try {
            // use closes the stream after decoding; a missing or unreadable file yields null
            // through the catch, and decodeStream can also return null for data it cannot decode.
            FileInputStream(media.filePath).use { BitmapFactory.decodeStream(it) }
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * 启动拖拽图片真实路径
     */
    fun startMediaDrag(activity: Activity, clickRect: Rect, rtMedia: RTMedia) {
        val imageViewForDrag = ImageView(activity)
        // The id lets hasViewWithId and dropMediaDrag find this view later; the tag set below
        // carries the media itself.
        imageViewForDrag.id = ViewIds.image_view_for_drag
        imageViewForDrag.setTag(ViewIds.image_view_for_drag_data, rtMedia)
        imageViewForDrag.visibility = View.INVISIBLE
        // Images show their decoded file and audio shows its preview drawable; any other media
        // type leaves the view without a picture.
        if (rtMedia is RTImage) {
            val bitmap = decodeMediaBitmap(rtMedia)
            if (bitmap != null) {
                imageViewForDrag.setImageBitmap(bitmap)
            }
        } else if (rtMedia is RTAudio) {
            imageViewForDrag.setImageDrawable(rtMedia.audioPreviewImage)
        }
        // The view copies the tapped rectangle: a rect from (100,200) to (400,500) gives a 300x300
        // view placed at x=100, y=200.
        val params = FrameLayout.LayoutParams(
            clickRect.width(),
            clickRect.height()
        )

        // At most one carrier view is attached at a time; if one already exists, this new view is
        // dropped and the earlier media stays the drag source.
        if (!hasViewWithId(activity, ViewIds.image_view_for_drag)) {
            if (activity.window.decorView is FrameLayout) {
                (activity.window.decorView as FrameLayout).addView(imageViewForDrag, params)
                imageViewForDrag.x = clickRect.left.toFloat()
                imageViewForDrag.y = clickRect.top.toFloat()
            }
        }
    }

    fun dropMediaDrag(activity: Activity, rtEditText: RTEditText): Boolean {
        // No carrier view means no drag, and the caller gets false.
        val imageView = activity.findViewById<View>(ViewIds.image_view_for_drag) ?: return false
        val rtMedia = imageView.getTag(ViewIds.image_view_for_drag_data)
        // A carrier without media in its tag still returns true without starting a drag.
        if (rtMedia != null) {
            val mediaData = rtMedia as RTMedia
            val filePath = mediaData.filePath ?: return false
            // The authority is the application's package name, so a FileProvider must be declared
            // under that name; getUriForFile throws IllegalArgumentException for a path outside
            // its configured roots.
            val uriForFile = FileProvider.getUriForFile(
                activity.applicationContext,
                NotePadApplication.getApplication().packageName,
                File(filePath)
            )
            // The clip's URI carries the media's uuid as a query parameter, while the plain file
            // URI without it is what goes to startDragDrop below.
            val data = ClipData.newUri(
                activity.applicationContext.contentResolver,
                "pic",
                uriForFile.buildUpon().appendQueryParameter("uuid", mediaData.uuid).build()
            )
            val instance: DragDropHelper = DragDropHelper.instance
            // Only images pass their file URI as the third argument; audio passes null there.
            instance.startDragDrop(
                rtEditText,
                data,
                if (mediaData is RTImage) uriForFile else null,
                imageView,
                mediaData
            )
        }
        return true
    }
}
