/*
 * Turns a note editor's formatting into a flat list of InlineStyleEntity records and sorts format
 * types into groups. buildInlineStyles copies the range and type data of every Typed span in the
 * editor text. It then appends one alignment entry taken from the view's text alignment, one sort
 * entry, and an indent entry only when the indent count is positive. getAlignmentStyle maps View
 * alignment constants to toolbar alignment types, while isIndentType and isSortType group
 * TextFormatType values. getStylusConnectState separately combines a global setting with the event
 * to choose a tool type code.
 */
package com.transsion.notebook.utils

import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.span.InlineStyleEntity
import com.transsion.notebook.widget.ContentEditText
import com.transsion.notebook.widget.controller.StyleToolbar
import com.transsion.notebook.widget.controller.TextFormatType
import app.type.Typed

object InlineStyleHelper {

    fun getStylusConnectState(event: MotionEvent): Int {
        // The setting defaults to 0, so a missing setting counts as no stylus connected and yields
        // 1.
        val stylusConnectState: Int = Settings.Global.getInt(
            NotePadApplication.getApplication().contentResolver,
            "transsion_stylus_connect_state", 0
        )
        // 1 without a connected stylus, otherwise 3 for stylus events and 2 for the rest
        var toolType = 1
        if (stylusConnectState == 1) {
            toolType = 3
            if (!ViewUtils.isStylusEvent(event)) {
                toolType = 2
            }
        }
        return toolType
    }

    fun buildInlineStyles(
        editText: ContentEditText,
        sortItemType: TextFormatType,
        sortNumber: Int,
        indentNumber: Int,
    ): List<InlineStyleEntity> {

        val editable = editText.editableText
        // Spans are fetched across the whole text in whatever order the editable returns them, and
        // only their positions and type fields are copied.
        val typedSpans = editable.getSpans(0, editable.length, Typed::class.java)
        val styles = mutableListOf<InlineStyleEntity>()

        // 添加所有 Typed 样式
        typedSpans.forEach {
            val type = it.type
            val inlineStyle = InlineStyleEntity().apply {
                inlineType = type.type
                val start = editable.getSpanStart(it)
                val end = editable.getSpanEnd(it)
                this.start = start
                this.end = end
                this.itemRes = type.resId
                this.itemIndex = type.index
            }
            styles.add(inlineStyle)
        }

        // 对齐样式
        InlineStyleEntity().apply {
            // This entry is added even when there are no Typed spans and carries no range; its
            // type comes from getAlignmentStyle.
            inlineType = getAlignmentStyle(editText.textAlignment).type
            styles.add(this)
        }

        // 排序样式
        InlineStyleEntity().apply {
            // The sort entry is added unconditionally, holding sortNumber exactly as passed.
            inlineType = sortItemType
            this.sortNumber = sortNumber
        }.let { styles.add(it) }

        // An indentNumber of zero or below adds nothing; for example, 2 adds one forward-indent
        // entry holding 2, and never a back-indent entry.
        if (indentNumber > 0) InlineStyleEntity().apply {
            inlineType = TextFormatType.TYPE_FORWARD_INDENT
            this.indentNumber = indentNumber
        }.let { styles.add(it) }
        return styles
    }

    fun getAlignmentStyle(textAlign: Int): StyleToolbar.StyleItem =
        when (textAlign) {
            View.TEXT_ALIGNMENT_CENTER -> StyleToolbar.StyleItem(TextFormatType.TYPE_ALIGN_CENTER)
            View.TEXT_ALIGNMENT_VIEW_START -> StyleToolbar.StyleItem(TextFormatType.TYPE_ALIGN_LEFT)
            // Any alignment not listed, such as TEXT_ALIGNMENT_GRAVITY, falls through to left
            // below.
            View.TEXT_ALIGNMENT_VIEW_END -> StyleToolbar.StyleItem(TextFormatType.TYPE_ALIGN_RIGHT)
            else -> StyleToolbar.StyleItem(TextFormatType.TYPE_ALIGN_LEFT)
        }

    fun isIndentType(type: TextFormatType?): Boolean {
        if (type == null) {
            return false
        }
        return type == TextFormatType.TYPE_FORWARD_INDENT || type == TextFormatType.TYPE_BACK_INDENT
    }

    fun isSortType(type: TextFormatType?): Boolean {
        if (type == null) {
            return false
        }
        val sortType =
            type == TextFormatType.TYPE_SORT_NUMBER || type == TextFormatType.TYPE_SORT_CIRCLE || type == TextFormatType.TYPE_SORT_ROUND_RECT
        return sortType
    }
}
