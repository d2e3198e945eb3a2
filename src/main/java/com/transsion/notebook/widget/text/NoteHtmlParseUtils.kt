package com.transsion.notebook.widget.text

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.creation.RecycleItem
import app.resources2.StringRes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.transsion.notebook.beans.note.BaseContentEntry
import com.transsion.notebook.beans.note.SheetEntry
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.note.MainNoteHelper
import com.transsion.notebook.utils.getCachedEntry
import com.transsion.notebook.widget.sheetview.SheetContent

/**
 * Shared minimal version until the editor part brings the full object in: the widget subtitle
 * that the one-note widget shows, as the full object works it out.
 */
object NoteHtmlParseUtils {

    /**
     * Returns the subtitle and a flag. The first text entry with visible content, or the first
     * non-empty sheet, yields note.extractText with false. Otherwise archived, attachment, pinned
     * and visible are checked in that order, with false only for archived. With none of these it
     * returns ("", false).
     */
    fun parseWidgetSubtTitle(note: RecycleItem, context: Context): Pair<*, *> {
        val path = note.thumbnail
        var contentEntryList: MutableList<BaseContentEntry>? = null
        val entry = note.contentEntry
        if (entry == null) {
            // thumbnail must be non-null when contentEntry is null.
            val noteContentEntry = path!!.getCachedEntry()

            contentEntryList = noteContentEntry?.contentList

        } else {
            contentEntryList = entry.contentList
        }
        if (contentEntryList != null) {
            for (baseContent in contentEntryList) {
                when (baseContent.contentType) {
                    // text
                    0 -> {
                        val textContentEntry = baseContent as TextEntry
                        val (text, pair) = textContentEntry
                        if (!TextUtils.isEmpty(text)) {
                            // Trims characters <= ' ' from both ends, so "  ab \t" gives "ab". For
                            // all-whitespace text, start passes end and the result is empty.
                            var displayText = text.replace("\n", "")

                            var start = 0
                            var end = displayText.length - 1

                            var foundNonWhitespace = false
                            while (start <= end) {
                                // 根据是否找到非空白字符，决定从哪端检查
                                val charToCheck = if (foundNonWhitespace) displayText[end] else displayText[start]
                                val isWhitespace = charToCheck <= ' '

                                if (!foundNonWhitespace) {
                                    // 阶段1：寻找第一个非空白字符
                                    if (isWhitespace) {
                                        start++
                                    } else {
                                        foundNonWhitespace = true // 找到了！切换到阶段2
                                    }
                                } else {
                                    // 阶段2：寻找最后一个非空白字符
                                    if (isWhitespace) {
                                        end--
                                    } else {
                                        // 结尾的空白字符已经处理完毕
                                        break // 跳出循环，此时 start 和 end 就是所需边界
                                    }
                                }
                            }

                            // 循环结束后，使用 subSequence 提取内容
                            // subSequence 的结束索引是 exclusive 的，所以要 end + 1
                            displayText = displayText.subSequence(start, end + 1).toString()
                            val firstNormalText = displayText
                            // Bidi-mark-only text, or a true second component, falls through to
                            // the next entry.
                            if (!TextUtils.isEmpty(firstNormalText) && !MainNoteHelper.isBidiMarkOnly(text) && !pair) {
                                Log.d(
                                    "NoteHtmlParseUtils",
                                    "parseWidgetSubtTitle firstNormalText: " + note.extractText
                                )
                                return Pair<Any?, Any?>(note.extractText, false)
                            }
                        }
                    }

                    // sheet
                    23 -> {
                        val sheetConvertedEntity = baseContent as SheetEntry

                        val (html) = sheetConvertedEntity
                        val sheetContent = Gson().fromJson<SheetContent>(
                            html,
                            object : TypeToken<SheetContent?>() {}.type
                        )
                        if (sheetContent != null && !sheetContent.isEmpty) {
                            Log.d(
                                "NoteHtmlParseUtils",
                                "parseWidgetSubtTitle sheet: " + note.extractText
                            )

                            return Pair<Any?, Any?>(note.extractText, false)
                        }
                    }

                    else -> {}
                }
            }
        }
        if (note.isArchived) {
            return Pair<Any?, Any?>(
                context.getString(StringRes.check_list),
                false
            )
        } else if (note.hasAttachment()) {
            return Pair<Any?, Any?>(
                context.getString(StringRes.default_title_of_pic),
                true
            )
        } else if (note.isPinned) {
            return Pair<Any?, Any?>(
                context.getString(StringRes.default_title_of_rec),
                true
            )
        } else if (note.isVisible) {
            return Pair<Any?, Any?>(
                context.getString(StringRes.text_table),
                true
            )
        }
        return Pair<Any?, Any?>("", false)
    }
}
