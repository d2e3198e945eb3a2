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

/**
 * Returns the text between the first two underscores, or "" when it is empty or missing. For
 * example, "a_b_c" gives "b", while "a__b", "ab_" and "abc" give "".
 */
fun getSegmentBetweenUnderscores(input: String): String {
    if (input.isEmpty()) return ""

    val length = input.length
    var firstUnderscore = -1
    var secondUnderscore = -1

    var i = 0
    while (i < length) {
        if (input[i] == '_') {
            firstUnderscore = i
            break
        }
        i++
    }

    // 如果找不到第一个下划线，或者第一个下划线就是最后一个字符
    if (firstUnderscore == -1 || firstUnderscore == length - 1) {
        return ""
    }

    i = firstUnderscore + 1
    while (i < length) {
        if (input[i] == '_') {
            secondUnderscore = i
            break
        }
        i++
    }

    // 如果找不到第二个下划线，或者两个下划线相邻
    if (secondUnderscore == -1 || secondUnderscore <= firstUnderscore + 1) {
        return ""
    }

    return input.substring(firstUnderscore + 1, secondUnderscore)
}
fun selectValue(condition: Boolean, valueA: Any?, valueB: Any?) = if (condition) valueA else valueB
