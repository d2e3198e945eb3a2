/*
 * Converts between the stored note JSON and editor HTML by way of a Spanned. toHtml reads the
 * cached entry and lays out one paragraph per entry in a SpannableStringBuilder. Each picture or
 * table gets a one-character media span, and stored styles become editor spans;
 * ConverterSpannedToHtml then makes the HTML. htmlToContent runs the other way:
 * ConverterHtmlToSpanned gives a Spanned, each line is sorted into media, to-do or plain text, and
 * runs of plain lines become one TextEntry whose spans are mapped back into styles. appContext has
 * to run before any span is made, and no state is kept between calls.
 */
package com.transsion.notebook.utils

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.onegravity.rteditor.SheetPlaceholder
import com.onegravity.rteditor.api.RTApi
import com.onegravity.rteditor.api.format.RTHtml
import com.onegravity.rteditor.api.media.RTImageImpl
import com.onegravity.rteditor.converter.ConverterHtmlToSpanned
import com.onegravity.rteditor.converter.ConverterSpannedToHtml
import com.onegravity.rteditor.spans.AbsoluteSizeSpan
import com.onegravity.rteditor.spans.AlignmentSpan
import com.onegravity.rteditor.spans.BackgroundColorSpan
import com.onegravity.rteditor.spans.BoldSpan
import com.onegravity.rteditor.spans.BulletSpan
import com.onegravity.rteditor.spans.ForegroundColorSpan
import com.onegravity.rteditor.spans.ImageSpan
import com.onegravity.rteditor.spans.IndentationSpan
import com.onegravity.rteditor.spans.ItalicSpan
import com.onegravity.rteditor.spans.LineBulletSpan
import com.onegravity.rteditor.spans.MediaSpan
import com.onegravity.rteditor.spans.NumberSpan
import com.onegravity.rteditor.spans.SheetSpan
import com.onegravity.rteditor.spans.StrikethroughSpan
import com.onegravity.rteditor.spans.TaskListSpan
import com.onegravity.rteditor.spans.UnderlineSpan
import com.onegravity.rteditor.utils.Helper
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.note.BaseContentEntry
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.note.PicEntry
import com.transsion.notebook.beans.note.SheetEntry
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.beans.span.InlineStyleEntity
import com.transsion.notebook.widget.controller.TextFormatType

/**
 * Turns a note's stored content (the NoteContentEntry JSON) into the HTML the editor reads, and the
 * editor's HTML back into content. A text entry holds consecutive paragraphs, a to-do entry one
 * checklist item; formats are kept as inline style entries over the entry's text (text sizes in dp,
 * colours as #AARRGGBB). The editor's direction marks are not part of the stored text. A picture or a
 * table stands in a paragraph of its own, and is an entry of its own.
 */
object ContentCodec {

    /** Formats of whole paragraphs, kept on an empty paragraph too. */
    private val PARAGRAPH_TYPES = setOf(
        TextFormatType.TYPE_SORT_NUMBER, TextFormatType.TYPE_SORT_CIRCLE, TextFormatType.TYPE_SORT_ROUND_RECT,
        TextFormatType.TYPE_FORWARD_INDENT, TextFormatType.TYPE_ALIGN_LEFT, TextFormatType.TYPE_ALIGN_CENTER,
        TextFormatType.TYPE_ALIGN_RIGHT
    )

    /**
     * Both public methods call this before building or parsing spans; each call creates a fresh
     * RTApi and drops it, so repeated calls are harmless.
     */
    private fun appContext(): Context {
        val app = NotePadApplication.getApplication()
        // the spans read their measures from the editor's application context
        RTApi(app, null, null)
        return app
    }

    fun toHtml(content: String?): String {
        if (content.isNullOrEmpty()) {
            return ""
        }
        // When no entry comes back, the result is the same empty string as for empty input.
        val entry = content.getCachedEntry() ?: return ""
        appContext()
        val text = SpannableStringBuilder()
        // Entries are joined by one line feed each, so every kept entry is one paragraph; an entry
        // that is neither media nor text is skipped without leaving a blank line.
        for (contentEntry in entry.contentList) {
            val media = mediaSpan(contentEntry)
            if (media == null && contentEntry !is TextEntry) {
                continue
            }
            if (text.isNotEmpty()) {
                text.append('\n')
            }
            if (media != null) {
                // U+FFFC, the object replacement character, is the single character the media span
                // covers.
                text.append('\uFFFC')
                text.setSpan(media, text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                continue
            }
            val textEntry = contentEntry as TextEntry
            val start = text.length
            text.append(textEntry.text)
            val end = text.length
            // An empty to-do gets SPAN_MARK_MARK because a zero-length SPAN_EXCLUSIVE_EXCLUSIVE
            // span cannot be set on a Spannable; the style spans below follow the same rule.
            if (textEntry.todo) {
                text.setSpan(TaskListSpan(Helper.getLeadingMargin(), false, textEntry.check), start, end,
                    if (start == end) Spanned.SPAN_MARK_MARK else Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            for (style in textEntry.styleEntity) {
                val span = toSpan(style) ?: continue
                // Stored offsets are relative to the entry and are clamped into it: with the entry
                // at 10 and 5 characters long, a style 3..9 becomes the span 13..15, and a start
                // past the end collapses to an empty span at 15.
                val spanStart = (start + style.start).coerceIn(start, end)
                val spanEnd = (start + style.end).coerceIn(spanStart, end)
                text.setSpan(span, spanStart, spanEnd,
                    if (spanStart == spanEnd) Spanned.SPAN_MARK_MARK else Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return ConverterSpannedToHtml().convert(text).text.toString()
    }

    /**
     * Plain paragraphs collect in pending and become one TextEntry, which is flushed whenever a
     * media or to-do paragraph arrives and once more at the end. Null or empty HTML yields the
     * JSON of an empty entry.
     */
    fun htmlToContent(html: String?): String {
        val entry = NoteContentEntry()
        if (!html.isNullOrEmpty()) {
            // split keeps empty paragraphs, so "a\n\nb" gives three paragraphs, the middle one
            // empty, and each still needs its own entry text.
            val spanned = ConverterHtmlToSpanned().convert(appContext(), RTHtml(html)).text as Spanned
            val paragraphs = spanned.toString().split('\n')
            var pending: MutableList<IntArray> = ArrayList()
            var offset = 0
            for (paragraph in paragraphs) {
                // range is the paragraph's [start, end) in spanned without its line feed; offset
                // skips that feed by adding 1, so "ab\ncd" gives 0..2 and 3..5.
                val range = intArrayOf(offset, offset + paragraph.length)
                // A to-do span counts only when it covers the whole paragraph; one that merely
                // overlaps it is ignored.
                val task = spanned.getSpans(range[0], range[1], TaskListSpan::class.java).firstOrNull {
                    spanned.getSpanStart(it) <= range[0] && spanned.getSpanEnd(it) >= range[1]
                }
                // Only the first media span in the paragraph is read; a picture without a file
                // path gives no entry, and its paragraph then falls through to the to-do or plain
                // text branch.
                val media = mediaEntry(spanned.getSpans(range[0], range[1], MediaSpan::class.java).firstOrNull())
                if (media != null) {
                    addTextEntry(entry.contentList, spanned, pending, false, false)
                    pending = ArrayList()
                    entry.contentList.add(media)
                } else if (task != null) {
                    addTextEntry(entry.contentList, spanned, pending, false, false)
                    pending = ArrayList()
                    // A to-do paragraph is always an entry of its own with exactly one range, and
                    // its checked state comes from the span.
                    addTextEntry(entry.contentList, spanned, mutableListOf(range), true, task.getChecked())
                } else {
                    pending.add(range)
                }
                offset += paragraph.length + 1
            }
            // Flushes the plain paragraphs that come after the last media or to-do paragraph.
            addTextEntry(entry.contentList, spanned, pending, false, false)
        }
        return toJsonString(entry)
    }

    /** A picture's or a table's paragraph is an entry of its own. */
    private fun mediaEntry(span: MediaSpan?): BaseContentEntry? = when (span) {
        is ImageSpan -> span.media.filePath?.let { PicEntry(it) }
        is SheetSpan -> SheetEntry((span.image.sheetPlaceholder as SheetPlaceholder).sheetContent)
        else -> null
    }

    /**
     * Builds the editor span for a picture from its absolute path, or for a table from its stored
     * content; any other entry gives null, which toHtml treats as text or skips.
     */
    private fun mediaSpan(entry: BaseContentEntry): MediaSpan? = when (entry) {
        is PicEntry -> ImageSpan(appContext(), RTImageImpl(entry.absFilePath))
        is SheetEntry -> ConverterHtmlToSpanned.sheetSpan(appContext(), entry.sheetContent, 0)
        else -> null
    }

    /**
     * One entry for the paragraphs: their text joined by line feeds, without direction marks,
     * and their formats over it.
     */
    private fun addTextEntry(list: MutableList<BaseContentEntry>, spanned: Spanned, ranges: List<IntArray>, todo: Boolean, check: Boolean) {
        // An empty pending list adds no entry, so back-to-back flushes leave no blank text
        // entries.
        if (ranges.isEmpty()) {
            return
        }
        val text = StringBuilder()
        // position in the source of each character kept, to place the formats
        val sourceIndex = ArrayList<Int>()
        for ((i, range) in ranges.withIndex()) {
            // The joining line feed is mapped to the source line feed just before the range,
            // range[0] - 1, so sourceIndex stays in step with text.
            if (i > 0) {
                text.append('\n')
                sourceIndex.add(range[0] - 1)
            }
            for (pos in range[0] until range[1]) {
                val c = spanned[pos]
                // Characters that Helper.isLTRChar reports are left out of both text and
                // sourceIndex, which shifts later entry offsets left past them.
                if (!Helper.isLTRChar(c)) {
                    text.append(c)
                    sourceIndex.add(pos)
                }
            }
        }
        val first = ranges.first()[0]
        val last = ranges.last()[1]
        // Maps a source position to the index of the first kept character at or after it, or to
        // the text length when none is left; with kept sources [10, 12], positions 11 and 12 map
        // to 1 and position 13 maps to 2.
        fun toEntry(pos: Int): Int {
            val index = sourceIndex.indexOfFirst { it >= pos }
            return if (index == -1) text.length else index
        }
        val styles = ArrayList<InlineStyleEntity>()
        // Every span over the whole source range is read and clipped to it; kinds that toStyle
        // does not know are dropped.
        for (span in spanned.getSpans(first, last, Any::class.java)) {
            val spanStart = maxOf(spanned.getSpanStart(span), first)
            var spanEnd = minOf(spanned.getSpanEnd(span), last)
            // a paragraph's format ends before its line feed
            if (spanEnd > spanStart && spanned[spanEnd - 1] == '\n') {
                spanEnd--
            }
            val start = toEntry(spanStart)
            val end = toEntry(spanEnd)
            val style = toStyle(span, start, end) ?: continue
            // A zero-length style is kept only for paragraph formats, so an empty list item or
            // indented line keeps its format while an empty bold or colour is dropped.
            if (end > start || style.inlineType in PARAGRAPH_TYPES) {
                styles.add(style)
            }
        }
        // Sorting by start and then by type value makes the stored order independent of the order
        // getSpans returns.
        styles.sortWith(compareBy({ it.start }, { it.inlineType.value }))
        list.add(TextEntry(text.toString(), todo, check, styles))
    }

    private fun density(): Float = NotePadApplication.getApplication().resources.displayMetrics.density

    /**
     * Always eight hex digits, alpha first: opaque red, -65536, becomes #FFFF0000, which
     * Color.parseColor in toSpan reads back.
     */
    private fun color(value: Int): String = String.format("#%08X", value)

    /**
     * Maps an editor span to its stored type and copies its value; sizes go from pixels to dp, so
     * 48 px at density 3 is stored as 16.
     */
    private fun toStyle(span: Any, start: Int, end: Int): InlineStyleEntity? {
        val type = when (span) {
            is BoldSpan -> TextFormatType.TYPE_BOLD
            is ItalicSpan -> TextFormatType.TYPE_ITALIC
            is UnderlineSpan -> TextFormatType.TYPE_UNDERLINE
            is StrikethroughSpan -> TextFormatType.TYPE_STRIKE_THROUGH
            is AbsoluteSizeSpan -> TextFormatType.TYPE_TEXT_SIZE
            is ForegroundColorSpan -> TextFormatType.TYPE_TEXT_COLOR
            is BackgroundColorSpan -> TextFormatType.TYPE_TEXT_BACKGROUND_COLOR
            is NumberSpan -> TextFormatType.TYPE_SORT_NUMBER
            is BulletSpan -> TextFormatType.TYPE_SORT_CIRCLE
            is LineBulletSpan -> TextFormatType.TYPE_SORT_ROUND_RECT
            is IndentationSpan -> TextFormatType.TYPE_FORWARD_INDENT
            // normal alignment is the default, which lists also set; it isn't stored
            is AlignmentSpan -> when (span.value) {
                Layout.Alignment.ALIGN_CENTER -> TextFormatType.TYPE_ALIGN_CENTER
                Layout.Alignment.ALIGN_OPPOSITE -> TextFormatType.TYPE_ALIGN_RIGHT
                else -> return null
            }
            else -> return null
        }
        val style = InlineStyleEntity(type, start, end)
        // Indentation is stored as a number of indentation steps: a value of 96 with a 48 px step
        // gives 2, and the step is floored at 1 so a zero step cannot divide by zero.
        when (span) {
            is AbsoluteSizeSpan -> style.textSize = Math.round(span.size / density())
            is ForegroundColorSpan -> style.textColor = color(span.foregroundColor)
            is BackgroundColorSpan -> style.backgroundColor = color(span.backgroundColor)
            is NumberSpan -> style.sortNumber = span.number
            is IndentationSpan -> style.indentNumber = span.value / maxOf(1, Helper.getIndentationLeadingMargin())
        }
        return style
    }

    /**
     * Reverses toStyle: dp goes back to pixels and step counts back to margins, a missing colour
     * gives no span, and a sort number below 1 is raised to 1.
     */
    private fun toSpan(style: InlineStyleEntity): Any? {
        val margin = Helper.getLeadingMargin()
        return when (style.inlineType) {
            TextFormatType.TYPE_BOLD -> BoldSpan()
            TextFormatType.TYPE_ITALIC -> ItalicSpan()
            TextFormatType.TYPE_UNDERLINE -> UnderlineSpan()
            TextFormatType.TYPE_STRIKE_THROUGH -> StrikethroughSpan()
            TextFormatType.TYPE_TEXT_SIZE -> AbsoluteSizeSpan(Math.round(style.textSize * density()))
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // that ends toHtml with the exception.
            TextFormatType.TYPE_TEXT_COLOR -> style.textColor?.let { ForegroundColorSpan(Color.parseColor(it)) }
            TextFormatType.TYPE_TEXT_BACKGROUND_COLOR -> style.backgroundColor?.let { BackgroundColorSpan(Color.parseColor(it)) }
            TextFormatType.TYPE_SORT_NUMBER -> NumberSpan(maxOf(1, style.sortNumber), margin, false, false, false)
            TextFormatType.TYPE_SORT_CIRCLE -> BulletSpan(margin, false)
            TextFormatType.TYPE_SORT_ROUND_RECT -> LineBulletSpan(margin, false)
            TextFormatType.TYPE_FORWARD_INDENT -> IndentationSpan(style.indentNumber * Helper.getIndentationLeadingMargin(), false, false, false)
            TextFormatType.TYPE_ALIGN_CENTER -> AlignmentSpan(Layout.Alignment.ALIGN_CENTER, false)
            TextFormatType.TYPE_ALIGN_RIGHT -> AlignmentSpan(Layout.Alignment.ALIGN_OPPOSITE, false)
            TextFormatType.TYPE_ALIGN_LEFT -> AlignmentSpan(Layout.Alignment.ALIGN_NORMAL, false)
            else -> null
        }
    }
}
