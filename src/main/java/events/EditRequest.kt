package events

import app.creation.ImageInfo
import com.transsion.tpen.data.EditEntry
import com.transsion.tpen.data.bean.CanvasBean

/**
 * Posted by the photo editor when it closes with a change: the edit mode (3 leaves the image file
 * as it was), the canvas and source it came from, the edit entry and the written image.
 */
class EditRequest(val editMode: Int) {
    var isModified = false
    var canvasBean: CanvasBean? = null
    var sourceName: String? = null
    var editEntry: EditEntry? = null
    var imageInfo: ImageInfo? = null
}
