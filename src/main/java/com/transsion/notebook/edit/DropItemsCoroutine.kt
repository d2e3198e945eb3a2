/*
 * Pastes the items of a dropped ClipData into the note on the IO dispatcher, in two passes over
 * the items. The first pass counts image items to set the share helper's maximum media count. The
 * second pass classifies each item with getClipItemText, runs file checks for URIs and pastes
 * through pasteClipItemSuspend, stopping at the first failed paste. Tips for rejected files go
 * into the caller's toast holder, which contentDrop shows afterwards.
 */
package com.transsion.notebook.edit

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.net.Uri
import com.transsion.notebook.drag.DragDropHelper
import com.transsion.notebook.utils.NoteUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun dropItems(
    clipData: ClipData,
    fragment: NoteEditFragment,
    description: ClipDescription,
    itemCount: Int,
    toast: Ref.ObjectRef<String?>,
    addMultiple: Boolean,
) {
    withContext(Dispatchers.IO) {
        var mediaCount = 0
        for (index in 0 until itemCount) {
            val itemAt = clipData.getItemAt(index)
            var mimeType: String? = NoteUtils.getMimeType(fragment.fragmentContext.contentResolver, itemAt.uri)
            if (mimeType == null){
                // Falls back to the clip's first declared MIME type when the resolver returns null
                // for the item's URI.
                mimeType = description.getMimeType(0)
            }

            // This count sets the share helper cap below: 30 images cap at 25, 3 stay 3, and none
            // gives -1.
            if (NoteUtils.isImageMime(mimeType)){
                mediaCount++
            }
        }

        //拖动的内容中可能包含多个图片类文件，设置最大查看媒体数
        fragment.getShareHelper().setMaxCount(if (mediaCount > 0) mediaCount.coerceAtMost(25) else -1)

        for (i in 0 until itemCount) {
            val item = clipData.getItemAt(i)
            // Each item starts with the description's first MIME type, which is replaced below for
            // URIs and plain text.
            var mimeType: String? = description.getMimeType(0)
            val itemType = fragment.getClipItemText(item)
            when(itemType) {
                "uri" -> {//文件
                    //当前非stylus设备时，无法拖动
                    if (!fragment.isStylusSupported() && !DragDropHelper.instance.canStartDrag(fragment.fragmentContext as? Activity)){
                        // Returning from withContext abandons this item and all remaining items,
                        // not just the current one.
                        return@withContext
                    }
                    val uri: Uri = item.uri
                    val supported: String? = NoteUtils.getMimeType(fragment.fragmentContext.contentResolver, uri)
                    // The resolver's type wins; otherwise the description's first type is kept.
                    mimeType = supported ?: mimeType

                    //判断当前拖入文件是否已经达到最大值
                    val code = NoteUtils.checkFileSupport(NoteUtils.isImageMime(mimeType), uri, fragment.fragmentContext.contentResolver)
                    // Code -1 stores a tip that names the file extension and skips the item. Code
                    // 1 runs dropFile on the main thread and skips the item. Any other code falls
                    // through to pasting.
                    when (code) {
                        -1 -> {//文件数量已经达到最大值
                            val extension = NoteUtils.getFileExtension(fragment.fragmentContext.contentResolver, uri)
                            // A later rejection overwrites an earlier tip, so only the last one is
                            // shown.
                            toast.element = fragment.getFileTip(mimeType!!, extension)
                            continue
                        }
                        1 -> {//文件资源达到提醒值
                            withContext(Dispatchers.Main) {
                                dropFile(fragment)
                            }
                            continue
                        }
                    }
                }
                "text/plain" -> {//文本
                    mimeType = "text/plain"
                }
            }

            // A false result ends the loop and leaves any later items unpasted.
            val success: Boolean = fragment.pasteClipItemSuspend(item, mimeType, addMultiple)
            if (!success) {
                break
            }
        }
    }
}
