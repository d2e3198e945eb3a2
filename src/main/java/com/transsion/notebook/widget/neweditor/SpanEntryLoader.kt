package com.transsion.notebook.widget.neweditor

import androidx.lifecycle.lifecycleScope
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.spans.ImageSpan
import com.transsion.notebook.views.activity.BaseActivity
import com.transsion.tpen.utils.DataStoreHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SpanEntryLoader {

    /**
     * 为编辑框中的 ImageSpan 加载保存的编辑数据
     *
     */
    fun loadSpanEntries(activity: BaseActivity, rtEditText: RTEditText) {
        // Runs on the IO dispatcher because loadEditSync blocks once for each span.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            if (activity.isFinishing || activity.isDestroyed) {
                return@launch
            }
            try {
                val size = rtEditText.length()
                rtEditText.editableText.getSpans(0, size, ImageSpan::class.java).forEach {
                    val image = it.image
                    val canvasBean = image.canvasBean
                    if (canvasBean != null) {
                        // The key is paintDir, the file separator and uuid. For example,
                        // "notes/paint" and "abc" give "notes/paint/abc".
                        val key =
                            canvasBean.paintDir + File.separator + canvasBean.uuid
                        val editEntry = DataStoreHelper.loadEditSync(key)
                        // loadEditSync does not suspend, so cancellation is not seen while it
                        // runs. This check is what ends the loop once the activity is going away.
                        if (activity.isFinishing || activity.isDestroyed) {
                            return@launch
                        }
                        if (editEntry != null) {
                            it.setEditEntry(editEntry)
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception from any span ends the whole loop, so later spans get no edit data.
                e.printStackTrace()
            }
        }
    }
}
