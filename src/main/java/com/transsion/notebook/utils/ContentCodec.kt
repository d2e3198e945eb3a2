package com.transsion.notebook.utils

import android.text.TextUtils
import com.transsion.notebook.beans.note.TextEntry

/**
 * Shared minimal version: turns a note's stored content into the HTML kept beside it, one
 * paragraph per text entry, with line breaks kept.
 */
object ContentCodec {
    fun toHtml(content: String?): String {
        if (content.isNullOrEmpty()) {
            return ""
        }
        val entry = content.getCachedEntry() ?: return ""
        return entry.contentList.filterIsInstance<TextEntry>().joinToString("") {
            "<p>" + TextUtils.htmlEncode(it.text).replace("\n", "<br>") + "</p>"
        }
    }
}
