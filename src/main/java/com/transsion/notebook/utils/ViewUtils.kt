@file:JvmName("ViewUtils")

package com.transsion.notebook.utils

import android.content.Context
import com.transsion.notebook.beans.span.InlineStyleEntity
import com.transsion.notebook.widget.controller.TextFormatType
import java.util.Locale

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

fun formatDate(context: Context?, timestamp: Long, format: String): String {
    // With no context the pattern string itself is returned, unformatted.
    context ?: return format
    @Suppress("DEPRECATION")
    val language = context.resources.configuration.locale.getLanguage()
    var pattern = format
    // For vi and sr, dd and MM are swapped through a '#' marker so the second replace cannot undo
    // the first: "MM/dd" becomes "MM/M#M", then "d#d/M#M", then "dd/MM".
    if (language == Locale("vi").getLanguage()) {
        //tiếng Việt 月和日不能用M、d
        pattern =
            pattern.replace("dd", "M#M").replace("MM", "d#d").replace("#", "")
    } else if (language == Locale("sr").getLanguage()) {
        //Српски 月和日不能用M、d
        pattern =
            pattern.replace("dd", "M#M").replace("MM", "d#d").replace("#", "")
    }
    // The full date pattern must be replaced before "MM/dd". Otherwise "MM/dd/yyyy" would become
    // "dd.MM./yyyy" and then "dd.MM..yyyy".
    if (language == Locale("cs").getLanguage()) {
        //Čeština 改为 app.resources.MM.yyyy
        pattern = pattern.replace("MM/dd/yyyy", "dd.MM.yyyy").replace("MM/dd", "dd.MM.")
            .replace("/", ".")
    }
    return (DateUtils2.formatDateWithPattern(context, timestamp, pattern))
}
