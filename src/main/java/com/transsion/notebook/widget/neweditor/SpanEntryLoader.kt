/*
 * Fills each image span of an editor with saved edit data. On the activity's lifecycle scope it
 * walks the ImageSpans in the text, builds a key from each image's canvas bean as paint directory,
 * separator and uuid, and loads that entry on the IO dispatcher one span at a time, setting it on
 * the span when one exists. The activity's finishing or destroyed state is checked before the walk
 * and after every load, and either state ends the whole job, not just the current span.
 */
package com.transsion.notebook.widget.neweditor

import androidx.lifecycle.lifecycleScope
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.spans.ImageSpan
import com.transsion.notebook.views.activity.BaseActivity
import com.transsion.tpen.utils.DataStoreHelper
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SpanEntryLoader {

    /**
     * 为编辑框中的 ImageSpan 加载保存的编辑数据
     *
     */
    fun loadSpanEntries(activity: BaseActivity, rtEditText: RTEditText) {
        // Spans are read and updated on the main thread; loadEditSync blocks once for each span,
        // so it runs on the IO dispatcher.
        activity.lifecycleScope.launch {
            if (activity.isFinishing || activity.isDestroyed) {
                return@launch
            }
            try {
                val size = rtEditText.length()
                rtEditText.editableText.getSpans(0, size, ImageSpan::class.java).forEach {
                    try {
                    val image = it.image
                    val canvasBean = image.canvasBean
                    if (canvasBean != null) {
                        val key =
                            canvasBean.paintDir + File.separator + canvasBean.uuid
                        val editEntry = withContext(Dispatchers.IO) { DataStoreHelper.loadEditSync(key) }
                        if (activity.isFinishing || activity.isDestroyed) {
                            return@launch
                        }
                        if (editEntry != null) {
                            it.setEditEntry(editEntry)
                        }
                    }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so the coroutine stops instead of going on to
                        // the next span.
                        throw e
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                // An exception while reading the spans ends the whole loop.
                e.printStackTrace()
            }
        }
    }
}
