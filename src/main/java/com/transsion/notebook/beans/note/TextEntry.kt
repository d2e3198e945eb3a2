/*
 * Text entry, type 0; its length is the text's character count at construction, and the style list
 * is its extra data.
 */
package com.transsion.notebook.beans.note

import androidx.annotation.Keep

import com.transsion.notebook.beans.span.InlineStyleEntity

@Keep
data class TextEntry(
    var text: String = "",
    var todo: Boolean = false,
    var check: Boolean = false,
    var styleEntity: MutableList<InlineStyleEntity> = ArrayList(),
) : BaseContentEntry(0, text.length.toLong(), styleEntity)
