/*
 * Copies, removes and parses style spans on Spannable text. The copy entry points concatText,
 * copyAllSpans and copySpansRange all go through copySpans. That function clips each Typed span to
 * a source range, rebuilds it through StyleSpanFactory and shifts it into the destination, while
 * MediaSpans are carried over as the same objects. The parse methods turn stored JSON into
 * InlineStyleEntity lists, mapping bold, italic and underline to TextFormatType values and any
 * other name to normal. The removal methods strip formatting spans in place.
 */
package com.transsion.notebook.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import com.google.gson.reflect.TypeToken
import com.onegravity.rteditor.spans.MediaSpan
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.span.CustomClickSpan
import com.transsion.notebook.beans.span.InlineStyleEntity
import com.transsion.notebook.beans.span.InlineStyleEntityCompat1
import com.transsion.notebook.beans.span.InlineStyleEntityCompat2
import com.transsion.notebook.widget.controller.TextFormatType
import com.transsion.notebook.widget.text.StyleSpanFactory
import app.type.Typed

object SpanUtils {

    /**
     * Each span is clipped to start..end and moved by offset minus start. Example: start 5, end 10
     * and offset 20 turn a span over 3..8 into 5..8 and set it at 20..23 in dest.
     */
    private fun <T : Any> copySpans(
        source: Spanned,
        start: Int,
        end: Int,
        type: Class<T>,
        dest: Spannable,
        offset: Int,
        spansLimit: Boolean
    ) {
        val spans = source.getSpans(start, end, type)
        for (i in spans.indices) {
            var spanStart = source.getSpanStart(spans[i])
            var spanEnd = source.getSpanEnd(spans[i])
            var flags = source.getSpanFlags(spans[i])
            spanStart = spanStart.coerceAtLeast(start)
            spanEnd = spanEnd.coerceAtMost(end)
            var out: Any?
            if (spans[i] is Typed) {
                // A span is obtained from StyleSpanFactory for the stored type instead of reusing
                // the source object.
                out = StyleSpanFactory.toStyleSpan((spans[i] as Typed).type)
            } else {
                out = spans[i]
            }
            // When dest is empty, both ends become inclusive, so text later typed at either edge
            // of the span takes its style.
            if (dest.length == 0) {
                flags = Spanned.SPAN_INCLUSIVE_INCLUSIVE
            }

            // A failing setSpan, such as one past dest's length, is logged and skipped so that the
            // remaining spans still copy.
            try {
                dest.setSpan(out, spanStart - start + offset, spanEnd - start + offset, flags)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val mediaSpans = source.getSpans(start, end, MediaSpan::class.java)

        // MediaSpans keep their original flags and skip the empty-destination flag change.
        for (mediaSpan in mediaSpans) {
            var spanStart = source.getSpanStart(mediaSpan)
            var spanEnd = source.getSpanEnd(mediaSpan)
            val flags = source.getSpanFlags(mediaSpan)

            spanStart = spanStart.coerceAtLeast(start)
            spanEnd = spanEnd.coerceAtMost(end)
            try {
                dest.setSpan(mediaSpan, spanStart - start + offset, spanEnd - start + offset, flags)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun clearFormatting(text: Spannable) {
        // 移除 StyleSpan、UnderlineSpan、CustomClickSpan 和 ForegroundColorSpan
        removeStyleSpans(text)

        // 移除所有的 MetricAffectingSpan
        val spansToRemove = text.getSpans(0, text.length, MetricAffectingSpan::class.java)
        if (spansToRemove != null) {
            for (span in spansToRemove) {
                text.removeSpan(span)
            }
        }
    }

    /**
     * Returns true if at least one span of the four listed kinds was removed, so callers can tell
     * whether anything changed.
     */
    @JvmStatic
    fun removeStyleSpans(source: Spannable): Boolean {
        var rst = false
        val styleSpans = source.getSpans(0, source.length, StyleSpan::class.java)
        for (span in styleSpans) {
            source.removeSpan(span)
            rst = true
        }

        val underlineSpans = source.getSpans(0, source.length, UnderlineSpan::class.java)
        for (span in underlineSpans) {
            source.removeSpan(span)
            rst = true
        }

        val customClickSpan = source.getSpans(0, source.length, CustomClickSpan::class.java)
        for (span in customClickSpan) {
            source.removeSpan(span)
            rst = true
        }

        val colorSpans = source.getSpans(0, source.length, ForegroundColorSpan::class.java)
        for (span in colorSpans) {
            source.removeSpan(span)
            rst = true
        }

        return rst
    }

    /**
     * True only when every bit of flags is also set in value. Example: value 6 with flags 4 gives
     * true, flags 5 gives false, and flags 0 always gives true.
     */
    fun hasFlag(value: Int, flags: Int): Boolean {
        return flags == (value and flags)
    }

    fun parseInlineStyles(content: String): List<InlineStyleEntity> {
        val spanList = mutableListOf<InlineStyleEntity>()
        // Only text containing inlineType is parsed, using the named-field form. Malformed JSON
        // yields null and so adds no style entries.
        if (content.contains("inlineType")) {
            val inlineStyleBeans = try {
                NoteContentEntry.getGson().fromJson<List<InlineStyleEntityCompat1>>(content, object : TypeToken<List<InlineStyleEntityCompat1>>() {}.type)
            } catch (e: Exception) {
                null
            }
            inlineStyleBeans?.let {
                if (it.isNotEmpty()) {
                    it.forEach { bean ->
                        val inlineStyleBean = InlineStyleEntity()
                        inlineStyleBean.start = bean.start
                        inlineStyleBean.end = bean.end
                        when (bean.inlineType) {
                            "bold" -> inlineStyleBean.inlineType = TextFormatType.TYPE_BOLD
                            "italic" -> inlineStyleBean.inlineType = TextFormatType.TYPE_ITALIC
                            "underline" -> inlineStyleBean.inlineType = TextFormatType.TYPE_UNDERLINE
                            else -> inlineStyleBean.inlineType = TextFormatType.TYPE_NORMAL
                        }
                        spanList.add(inlineStyleBean)
                    }
                }
            }

        }

        // This left-align entry at 0..0 is always appended, so the result is never empty.
        spanList.add(InlineStyleEntity(TextFormatType.TYPE_ALIGN_LEFT, 0, 0))
        return spanList
    }

    /**
     * Gives an empty list unless the text passes the piece-count check, contains text_span and
     * parses; any exception also ends in an empty list.
     */
    fun parseSpanList(content: String): List<InlineStyleEntity> {
        val style =
            content.split(":|]".toRegex()).run {
                val reWages = arrayListOf<String>()
                var startWork = false
                this.forEach {
                    if (startWork) {
                        reWages.add(it)
                    } else if (it.isEmpty()) {
                        return@forEach
                    } else {
                        startWork = true
                        reWages.add(it)
                    }
                }
                reWages
            }
        if (style.size < 3) {
            return arrayListOf()
        }
        if (content.contains("text_span")) {
            try {
                // The JSON starts at the first '['. With no '[', indexOf gives -1, substring
                // throws, and the outer catch returns an empty list.
                val newSubList = content.substring(content.indexOf("["))
                val spanList = mutableListOf<InlineStyleEntity>()
                // The named-field form gets no left-align entry. The other branch reads the
                // short-field form, where a holds the type name, b the start and c the end, and it
                // appends a left-align entry.
                if (newSubList.contains("inlineType")) {
                    val inlineStyleBeans = try {
                        NoteContentEntry.getGson().fromJson<List<InlineStyleEntityCompat1>>(newSubList, object : TypeToken<List<InlineStyleEntityCompat1>>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                    inlineStyleBeans?.let {
                        if (it.isNotEmpty()) {
                            it.forEach { bean ->
                                val inlineStyleBean = InlineStyleEntity()
                                inlineStyleBean.start = bean.start
                                inlineStyleBean.end = bean.end
                                when (bean.inlineType) {
                                    "bold" -> inlineStyleBean.inlineType = TextFormatType.TYPE_BOLD
                                    "italic" -> inlineStyleBean.inlineType = TextFormatType.TYPE_ITALIC
                                    "underline" -> inlineStyleBean.inlineType = TextFormatType.TYPE_UNDERLINE
                                    else -> inlineStyleBean.inlineType = TextFormatType.TYPE_NORMAL
                                }
                                spanList.add(inlineStyleBean)
                            }

                        }
                    }
                } else {
                    val inlineStyleBeans = try {
                        NoteContentEntry.getGson().fromJson<List<InlineStyleEntityCompat2>>(newSubList, object : TypeToken<List<InlineStyleEntityCompat2>>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                    inlineStyleBeans?.let {
                        if (it.isNotEmpty()) {
                            it.forEach { bean ->
                                val inlineStyleBean = InlineStyleEntity()
                                inlineStyleBean.start = bean.b
                                inlineStyleBean.end = bean.c
                                when (bean.a) {
                                    "bold" -> inlineStyleBean.inlineType = TextFormatType.TYPE_BOLD
                                    "italic" -> inlineStyleBean.inlineType = TextFormatType.TYPE_ITALIC
                                    "underline" -> inlineStyleBean.inlineType = TextFormatType.TYPE_UNDERLINE
                                    else -> inlineStyleBean.inlineType = TextFormatType.TYPE_NORMAL
                                }
                                spanList.add(inlineStyleBean)
                            }
                        }
                    }
                    spanList.add(InlineStyleEntity(TextFormatType.TYPE_ALIGN_LEFT, 0, 0))
                }
                return spanList
            } catch (ignored: Exception) {
            }
        }
        return arrayListOf()
    }

    /**
     * Returns every Typed span that overlaps start..end.
     */
    fun getTextStyleSpans(editable: Spannable, start: Int, end: Int): Array<Typed> {
        return editable.getSpans(start, end, Typed::class.java)
    }

    /**
     * The joined text is built as a plain StringBuilder, which drops all spans, and only Typed
     * spans and MediaSpans are copied back. Example: "ab" and "cd" with newline give a 5-character
     * text, so curS spans begin at offset 3.
     */
    fun concatText(preText: Spannable, curS: Spannable, newline: Boolean = true): SpannableStringBuilder {
        val sb = StringBuilder(preText)
        if (newline) {
            sb.append("\n")
            sb.append(curS)
        } else {
            sb.append(curS)
        }

        val newText = SpannableStringBuilder(sb)
        copyAllSpans(preText, newText, 0)
        // Measuring from the end puts curS spans in the right place whether or not the newline was
        // added.
        copyAllSpans(curS, newText, sb.length - curS.length)
        return newText
    }

    /**
     * Places source index start at dest index offset.
     */
    fun copySpansRange(source: Spanned, start: Int, end: Int, dest: Spannable, offset: Int) {
        copySpans(source, start, end, Typed::class.java, dest, offset, false)
    }

    fun copyAllSpans(source: Spanned, dest: Spannable, offset: Int) {
        copySpans(source, 0, source.length, Typed::class.java, dest, offset, false)

    }
}
