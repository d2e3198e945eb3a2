/*
 * Kotlin extensions for views and edit texts that place the cursor, find its Y in the window,
 * insert text at the cursor while keeping existing spans, adjust padding and show a search hit
 * highlighted. setTextWithHighlight depends on a laid-out TextView: without a layout it waits for
 * one global layout pass and then calls itself again. When the hit lies in the ellipsized tail, it
 * resets the text to begin a few characters before the hit so the match is shown.
 */
package com.transsion.notebook.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView

fun View.setViewOffset(offset: Int) {
    NoteUtils.setMargins(this, null, null, null, offset)
}

fun EditText.setCursorPosition(pos: Int) {
    val textLen: Int = length()
    // Clamps to the text length, e.g. pos 12 in a 5-char text selects 5; smaller positions pass
    // through as given.
    setSelection(selectValue(pos < textLen, pos, textLen) as Int)
}

fun EditText.getCursorOffsetY(): Int {
    var locationY = 0
    if (layout != null) {
        val line = layout.getLineForOffset(selectionStart)
        val bottom = layout.getLineBottom(line)
        // The bottom of the cursor's line, relative to the view, plus the view's window Y gives a
        // window coordinate; the result is 0 while no layout exists.
        locationY = bottom + getLocationYInWindow()
    }
    return locationY
}

//在光标位置插入文本
fun EditText.insettext(toInsetText: CharSequence?) {
    if (toInsetText == null || toInsetText.isEmpty()) {
        return
    }

    // 获取当前文本内容
    val currentText = text

    // 获取光标位置
    val cursorPosition = selectionStart

    if (cursorPosition < 0) {
        return
    }

    // 分割文本
    val beforeCursor = currentText.toString().substring(0, cursorPosition)
    val afterCursor = currentText.toString().substring(cursorPosition)

    val beforeCursorString: Spannable = SpannableStringBuilder(beforeCursor)
    val afterCursorSpan: Spannable = SpannableStringBuilder(afterCursor)

    // Spans are copied into each half separately, so the inserted text takes none of the
    // surrounding styling; the after-range starts at length minus its own length, which equals the
    // cursor position.
    SpanUtils.copySpansRange(
        currentText, 0, beforeCursor.length,
        beforeCursorString, 0
    )

    SpanUtils.copySpansRange(
        currentText, currentText.length - afterCursorSpan.length, currentText.length,
        afterCursorSpan, 0
    )

    val concat =
        TextUtils.concat(beforeCursorString, toInsetText, afterCursorSpan)
    setText(concat)
    // setText replaces the content, so the cursor is moved past the insert, e.g. cursor 3 plus 4
    // inserted chars gives 7.
    setCursorPosition(cursorPosition + toInsetText.length)
    requestFocus()
}

fun View.getLocationYInWindow(): Int {
    val location = intArrayOf(0, 0)
    getLocationInWindow(location)
    return location[1]
}

fun View.setPaddings(
    leftPadding: Int = this.paddingLeft,
    topPadding: Int = this.paddingTop,
    rightPadding: Int = this.paddingRight,
    bottomPadding: Int = this.paddingBottom
) {
    this.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
}

fun View.setPaddingBottom(paddingBottom: Int) {
    this.setPaddings(bottomPadding = paddingBottom)
}

fun View.setPaddingTop(paddingTop: Int) {
    this.setPaddings(topPadding = paddingTop)
}

fun TextView.setTextWithHighlight(content: String?, highlight: String?, highlightTextColor: Int) {
    setText(content)
    if (TextUtils.isEmpty(highlight) || TextUtils.isEmpty(text)) {
        return
    }
    // 获取TextView的可见文本内容
    val text = getVisibleText()
    if (layout == null) { // 获取文本的布局
        // 使用ViewTreeObserver确保布局已经准备好
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the listener runs only once; the retry happens only if a layout
                // now exists.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (layout != null) {
                    setTextWithHighlight(content, highlight, highlightTextColor)
                }
            }
        })
        return
    }
    try {
        // A hit that is absent from the visible part must sit in the ellipsized tail, so the full
        // text is searched instead.
        if (text != null && !text.contains(highlight!!, ignoreCase = true)) {
            val index = this.text.indexOf(highlight, ignoreCase = true)
            if (index == -1) {
                return
            }
            // Keeps up to 6 characters before the hit: a hit at 10 gives start 4 with a leading
            // ellipsis, and a hit at 6 gives start 0 with none.
            val start = (index - 6).coerceAtLeast(0)
            val sb = StringBuilder().apply {
                if (index > 6) {
                    append("…")
                }
                val fullText = this@setTextWithHighlight.text
                append(fullText.subSequence(start, fullText.length).toString())
            }.toString()
            setText(sb.highlightText(highlight, highlightTextColor))
        } else {
            setText(this@setTextWithHighlight.text.toString().highlightText(highlight, highlightTextColor))
        }
    } catch (e: Exception) {
    }

}

fun TextView.getVisibleText(): CharSequence? {
    if (TextUtils.isEmpty(text)) {
        return text
    }
    if (layout == null) {
        return text
    }
    try {
        // Only the last line's ellipsis count is used, e.g. 40 chars with 12 ellipsized returns
        // the first 28.
        val ellipsisCount = layout.getEllipsisCount(lineCount - 1)
        if (ellipsisCount > 0) {
            return text.subSequence(0, length() - ellipsisCount).toString()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return text
}
