/*
 * Pastes a clip item's text into the editor only when StringUtils2.containsTextMarker accepts the
 * MIME string, then records a drag event with windowFrom and 0.
 */
package com.transsion.notebook.edit

import android.content.ClipData
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.utils.StringUtils2

internal fun clipTextPaste(
    mime: String,
    clipItem: ClipData.Item,
    fragment: NoteEditFragment,
    windowFrom: Int,
) {
    if (StringUtils2.containsTextMarker(mime)) {
        val pastedText: CharSequence? = clipItem.text
        fragment.setPastedText(pastedText)
        LazyInitializer.instance.getAnalytics().trackNoteDrag(windowFrom, 0)
    }
}
