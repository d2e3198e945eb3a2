package store

import android.graphics.Bitmap
import app.creation.ImageInfo
import com.transsion.tpen.data.bean.CanvasBean

/**
 * The pictures of a note handed from the editor to the picture editor (posted on the event bus):
 * their paths, the canvases they were drawn on, the one shown first and its current image.
 */
class NoteStore(
    val pathList: MutableList<String?>,
    val canvasBeanList: MutableList<CanvasBean?>,
) {
    var pageIndex = 0
    var bitmap: Bitmap? = null
    var imageInfo: ImageInfo? = null
}
