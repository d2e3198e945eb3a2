@file:JvmName("ViewUtils")

package com.transsion.notebook.utils

import com.transsion.notebook.beans.span.InlineStyleEntity
import com.transsion.notebook.widget.controller.TextFormatType

// Shared minimal version for the data layer until the shared part brings the full file in.

/**
 * Appends spp and records a bold, italic and underline style entry over it, as asked.
 */
fun StringBuilder.appendStyledText(
    spp: String = "",
    list: MutableList<InlineStyleEntity>,
    hasBold: Boolean = true,
    hasItalic: Boolean = false,
    hasUnderline: Boolean = false
): StringBuilder {
    try {
        val start = length
        this.append(spp)
        val mutableList = mutableListOf<TextFormatType>().apply {
            if (hasBold) this.add(TextFormatType.TYPE_BOLD)
            if (hasItalic) this.add(TextFormatType.TYPE_ITALIC)
            if (hasUnderline) this.add(TextFormatType.TYPE_UNDERLINE)
        }
        mutableList.forEach {
            val mData = InlineStyleEntity()
            mData.inlineType = it
            mData.start = start
            mData.end = start + spp.length
            list.add(mData)
        }
    } catch (_: Exception) {
    }
    return this
}

fun selectValue(condition: Boolean, valueA: Any?, valueB: Any?) = if (condition) valueA else valueB
