/*
 * Renders a note's rich text as a PNG for a home-screen widget, and picks the subtitle a widget
 * shows for a note. convertSaveNoteScreenBitmap adds an off-screen RTEditText to rootView at the
 * widget's content width and loads richText. It strips most styling, flattens sheets into lines,
 * and trims trailing marker characters and empty paragraphs. It then posts createWidgetImage,
 * which cuts the text to 20 lines, draws it to a bitmap, saves the file and passes the path to the
 * callback. Two static span settings are turned on before loading and reset in createWidgetImage.
 * parseWidgetSubtTitle scans a note's entries for a subtitle.
 */
package com.transsion.notebook.widget.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import app.creation.RecycleItem
import app.resources2.ColorRes
import app.resources2.DrawableRes
import app.resources2.StringRes

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.RTManager
import com.onegravity.rteditor.SheetPlaceholder
import com.onegravity.rteditor.api.RTApi
import com.onegravity.rteditor.api.RTMediaFactoryImpl
import com.onegravity.rteditor.api.RTProxyImpl
import com.onegravity.rteditor.api.media.RTSheetPlaceholder
import com.onegravity.rteditor.spans.AbsoluteSizeSpan
import com.onegravity.rteditor.spans.AlignmentSpan
import com.onegravity.rteditor.spans.BackgroundColorSpan
import com.onegravity.rteditor.spans.BaseListItemSpan
import com.onegravity.rteditor.spans.BoldSpan
import com.onegravity.rteditor.spans.ForegroundColorSpan
import com.onegravity.rteditor.spans.IFetchTaskListDrawable
import com.onegravity.rteditor.spans.IndentationSpan
import com.onegravity.rteditor.spans.MediaSpan
import com.onegravity.rteditor.spans.SheetSpan
import com.onegravity.rteditor.spans.TaskListSpan
import com.onegravity.rteditor.utils.Helper
import com.onegravity.rteditor.utils.Selection

import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.note.BaseContentEntry
import com.transsion.notebook.beans.note.SheetEntry
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.note.MainNoteHelper
import com.transsion.notebook.utils.getCachedEntry
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.views.activity.BaseActivity
import com.transsion.notebook.widget.neweditor.RichTextManager
import com.transsion.notebook.widget.sheetview.SheetContent

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference

import media.player.AppConstants

object NoteHtmlParseUtils {
    /**
     * size 1 selects width22; any other value selects width42. onSuccessCallback receives the
     * saved file path, or an empty string when no file is written.
     */
    fun convertSaveNoteScreenBitmap(
        viewActivity: BaseActivity,
        richText: String?,
        rootView: ViewGroup,
        widgetId: Int,
        size: Int,
        onSuccessCallback: (String) -> Unit,
    ) {
        val activityWeakReference = WeakReference<BaseActivity>(viewActivity)
        val activity = activityWeakReference.get()

        var path = ""

        // Each width comes from a stored preference, with a fallback computed from the screen
        // width. If dpToPixelInt returns 36 for 12f and 42 for 14f, a 1080px screen gives 540 - 36
        // - 84 = 420 for width22 and 1080 - 72 - 84 = 924 for width42.
        val width22 = PreferenceUtils.getInt(
            "appwidget_size22_onenote_content_width",
            ScreenUtils.getScreenWidth(activity) / 2 - ScreenUtils.dpToPixelInt(
                activity,
                12f
            ) - ScreenUtils.dpToPixelInt(activity, 14f) * 2
        )
        val width42 = PreferenceUtils.getInt(
            "appwidget_size42_onenote_content_width",
            ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPixelInt(
                activity,
                12f
            ) * 2 - ScreenUtils.dpToPixelInt(activity, 14f) * 2
        )
        // size 为 1 时是 2x2 小部件
        val width: Int = if (size == 1) width22 else width42
        val richEditText = RTEditText(activity)
        richEditText.gravity = Gravity.START or Gravity.TOP
        richEditText.setPadding(0, 0, 0, ScreenUtils.dpToPixelInt(activity, 2f))
        richEditText.background = null
        // 21 is one more than the 20-line limit later passed to createWidgetImage.
        richEditText.maxLines = 21
        richEditText.setIncludeFontPadding(false)
        richEditText.setTextAlignment(5)
        richEditText.textDirection = View.TEXT_DIRECTION_ANY_RTL
        richEditText.setTextColor(
            NotePadApplication.getApplication().getColor(ColorRes.widget_xos_empty_text_color)
        )
        richEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

        val rvWidth: Int = width
        // The width is fixed and the height wraps, so lines break at the widget width and the
        // view's size later becomes the bitmap size.
        rootView.addView(richEditText, rvWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // This flag is static, so it affects every BaseListItemSpan from here until
        // createWidgetImage resets it.
        BaseListItemSpan.mNotUseDefLineHeight = true

        val taskDrawableFetcher = TaskListDrawableFetcher(activity)
        // This is also static. Task-list spans take their widget checkbox drawable from this
        // fetcher until createWidgetImage sets the reference back to null.
        TaskListSpan.mWfTaskListCheckboxDrawableWidget = WeakReference(taskDrawableFetcher)

        val rtApi = RTApi(activity, RTProxyImpl(activity), RTMediaFactoryImpl(activity, true))
        val manager: RTManager = RichTextManager(rtApi)
        manager.registerEditor(richEditText, true)
        manager.setActiveEditor(richEditText.id)
        richEditText.setRichTextEditing(true, richText, 0)
        // The edits below work on this copy, not on the view's own text, until the copy is set
        // back into the view.
        val editable = SpannableStringBuilder(richEditText.editableText)

        //remove fontsize
        val absoluteSizeSpans = editable.getSpans(0, editable.length, AbsoluteSizeSpan::class.java)

        for (absoluteSizeSpan in absoluteSizeSpans) {
            editable.removeSpan(absoluteSizeSpan)
        }
        val baseListItemSpans =
            editable.getSpans<BaseListItemSpan>(
                0,
                editable.length,
                BaseListItemSpan::class.java
            )
        // Only task-list spans on non-empty paragraphs keep their span, with a 20dp leading
        // margin. Empty task-list paragraphs and every other list type lose the span but keep
        // their text.
        for (baseListItemSpan in baseListItemSpans) {
            if (baseListItemSpan is TaskListSpan) {
                val paragraphStart = editable.getSpanStart(baseListItemSpan)
                val paragraphEnd = editable.getSpanEnd(baseListItemSpan)
                val selection = Selection(paragraphStart, paragraphEnd)
                if (Helper.paragraphIsEmpty(editable, selection)) {
                    editable.removeSpan(baseListItemSpan)
                } else {
                    baseListItemSpan.leadingMargin = ScreenUtils.dpToPixelInt(activity, 20f)
                }
            } else {
                editable.removeSpan(baseListItemSpan)
            }
        }
        // From here to the media loop, indentation, colour, highlight, alignment and bold spans
        // are removed. The characters themselves stay.
        val indentationSpans =
            editable.getSpans(0, editable.length, IndentationSpan::class.java)
        for (indentationSpan in indentationSpans) {
            editable.removeSpan(indentationSpan)
        }
        //remove text color
        val foregroundColorSpans =
            editable.getSpans(0, editable.length, ForegroundColorSpan::class.java)
        for (foregroundColorSpan in foregroundColorSpans) {
            editable.removeSpan(foregroundColorSpan)
        }
        //remove highlight
        val backgroundColorSpans =
            editable.getSpans(0, editable.length, BackgroundColorSpan::class.java)
        for (backgroundColorSpan in backgroundColorSpans) {
            editable.removeSpan(backgroundColorSpan)
        }
        val alignmentSpans = editable.getSpans(0, editable.length, AlignmentSpan::class.java)
        for (alignmentSpan in alignmentSpans) {
            editable.removeSpan(alignmentSpan)
        }
        val boldSpans = editable.getSpans(0, editable.length, BoldSpan::class.java)
        for (boldSpan in boldSpans) {
            editable.removeSpan(boldSpan)
        }
        val mediaSpans =
            editable.getSpans(0, editable.length, MediaSpan::class.java)
        // Sheet spans are left for the next loop. For other media, the bounds are read again from
        // editable on each pass, because earlier deletions move them. A span with a negative
        // start, an empty range or an end past the text is skipped.
        for (i in mediaSpans.indices.reversed()) {
            val mediaSpan = mediaSpans[i]
            if (mediaSpan !is SheetSpan) {
                var mediaSpanStart = editable.getSpanStart(mediaSpan)
                var mediaSpanEnd = editable.getSpanEnd(mediaSpan)
                if (mediaSpanStart < 0 || mediaSpanStart >= mediaSpanEnd || mediaSpanEnd > editable.length) continue
                editable.removeSpan(mediaSpan)
                // nextChar is the character just after the span, or the last character when the
                // span ends the text. Code 10 is a newline.
                val nextChar = editable[(editable.length - 1).coerceAtMost(mediaSpanEnd)]
                val preChar: Char? =
                    if (mediaSpanStart - 1 >= 0) editable[mediaSpanStart - 1] else null
                // With an LTR marker before the span and a newline after it, the marker, the span
                // and the newline are all deleted: a span at 4..6 with the marker at 3 gives
                // delete(3, 7). With only the newline, the span and the newline go. Otherwise only
                // the span goes.
                if (preChar != null && Helper.isLTRChar(preChar) && nextChar.code == 10) {
                    editable.delete(mediaSpanStart - 1, 1 + mediaSpanEnd)
                } else if (nextChar.code == 10) {
                    editable.delete(mediaSpanStart, 1 + mediaSpanEnd)
                } else {
                    editable.delete(mediaSpanStart, mediaSpanEnd)
                }
            }
        }

        val gson = Gson()
        val mediaSheetSpans =
            editable.getSpans(0, editable.length, SheetSpan::class.java)
        // Each sheet placeholder's JSON is parsed into SheetContent, and the casts throw if the
        // media is of another type. A null or empty result deletes the placeholder. Otherwise the
        // placeholder becomes a newline followed by each non-empty cell on its own line, so rows
        // [a, ""] and [b] give "\na\nb\n".
        for (i in mediaSheetSpans.indices.reversed()) {
            val sheetSpan = mediaSheetSpans[i]
            val sheetSpanStart = editable.getSpanStart(sheetSpan)
            val sheetSpanEnd = editable.getSpanStart(sheetSpan)
            val concreteMedia = sheetSpan.media
            val sheetPlaceholder =
                (concreteMedia as RTSheetPlaceholder).sheetPlaceholder
            val content = gson.fromJson<SheetContent>(
                (sheetPlaceholder as SheetPlaceholder).sheetContent,
                object : TypeToken<SheetContent?>() {}.type
            )
            if (content == null || content.isEmpty) {
                editable.replace(sheetSpanStart, sheetSpanEnd + 1, "")
            } else {
                val contents = StringBuilder()

                //每个sheet前增加一个换行
                contents.append("\n")

                for (data in content.sheetContentList) {
                    for (child in data) {
                        if (!TextUtils.isEmpty(child)) {
                            contents.append(child)
                            contents.append("\n")
                        }
                    }
                }
                editable.replace(
                    sheetSpanStart,
                    sheetSpanEnd + 1,
                    contents.toString()
                )
            }
            editable.removeSpan(sheetSpan)
        }

        //去除结尾的零宽字符和换行
        val ltrChar = Helper.getLTRChar(richEditText)
        var lastIndex = editable.length - 1
        var index = lastIndex - 1
        // Steps back one character at a time while the last two characters are a zero-width space
        // (8203) and an LTR marker, in either order. For "x\n" + ZWSP + LTR, one step moves
        // lastIndex to 2, and then '\n' against ZWSP stops the loop. Text of zero or one character
        // skips the loop, and nothing is cut.
        while (index > 0) {
            val curChar = editable[lastIndex]
            val preChar = editable[index]
            if (!(curChar.code == 8203 && preChar.code == ltrChar[0].code
                        || curChar.code == ltrChar[0].code && preChar.code == 8203)
            ) {
                break
            }
            lastIndex--
            index--
        }
        // Only when the loop moved lastIndex is text cut: from lastIndex, or from a newline just
        // before the stripped run, so "x\n" + ZWSP + LTR becomes "x".
        if (lastIndex > 0 && lastIndex < editable.length - 1 && index.let {
                editable[it]
            }.code == 10) {
            editable.delete(index, editable.length)
        } else if (lastIndex < editable.length - 1) {
            editable.delete(lastIndex, editable.length)
        }

        richEditText.text = editable
        //去除空行
        val paragraphs = richEditText.paragraphs
        // Paragraphs that Helper.paragraphIsEmpty reports as empty are deleted from editable,
        // working from the end of the list, and the result is then set into the view.
        for (i in paragraphs.size - 1 downTo 0) {
            val selection = paragraphs[i]
            if (Helper.paragraphIsEmpty(editable, selection)) {
                editable.delete(selection.start(), selection.end())
            }
        }
        richEditText.setText(editable)

        // Rendering is posted to a later turn of the message loop, after the view has had a chance
        // to be laid out. 20 is the line limit, and path is still empty here.
        richEditText.post {
            createWidgetImage(
                richEditText,
                activity,
                onSuccessCallback,
                20,
                editable,
                rootView,
                widgetId,
                size,
                path
            )
        }
    }

    /**
     * Supplies the widget checkbox drawable for task-list spans. If activity is null, the !!
     * throws when a drawable is requested.
     */
    private class TaskListDrawableFetcher(private val activity: BaseActivity?) :
        IFetchTaskListDrawable {
        override fun fetchTaskListDrawable(): Drawable? {
            return activity!!.getDrawable(DrawableRes.ic_edit_checkbox_rect_widget)
        }
    }

    /**
     * Cuts the text to the given number of lines, draws the editor into an ARGB_8888 bitmap and
     * removes it from rvView. It then writes the bitmap to a file and passes that file's path to
     * the callback, or passes path unchanged when no bitmap is produced.
     */
    private fun createWidgetImage(
        richEditText: RTEditText?,
        activity: BaseActivity?,
        onSuccessCallback: (String) -> Unit,
        lines: Int,
        editable: Editable,
        rvView: ViewGroup,
        widgetId: Int,
        size: Int,
        path: String,
    ) {
        // Early exit, for example when no layout exists yet. It removes the editor, resets the
        // static span settings and reports the path unchanged, which is empty from the caller.
        if (richEditText == null || activity == null || activity.isDestroyed || richEditText.getLayout() == null) {
            richEditText?.let { rvView.removeView(it) }
            BaseListItemSpan.mNotUseDefLineHeight = false
            TaskListSpan.mWfTaskListCheckboxDrawableWidget = null
            onSuccessCallback.invoke(path)
            return
        }
        val realLineCount = richEditText.getLayout().getLineCount()
        val maxLimitLines = lines
        var actualChangeText = false
        // The offsets come from the last allowed line, index lines - 1. If that line's end lies
        // past the text, the last three characters become "..." and the whole text is kept.
        if (realLineCount > maxLimitLines) {
            val layout: Layout = richEditText.getLayout()
            val maxTextStart: Int = layout.getLineStart(maxLimitLines - 1)
            val maxTextEnd: Int = richEditText.getLayout().getLineEnd(maxLimitLines - 1)
            if (maxTextEnd > editable.length) {
                editable.replace(editable.length - 3, editable.length, "...")
                actualChangeText = true
            } else if (realLineCount - maxLimitLines == 1 && maxTextEnd <= editable.length) {
                if (maxTextEnd - maxTextStart >= 8) {
                    editable.replace(maxTextEnd - 3, maxTextEnd, "...")
                }
                actualChangeText = true
            } else if (realLineCount - maxLimitLines > 1 && maxTextEnd <= editable.length) {
                if (maxTextEnd - maxTextStart < 8) {
                    val endChar = editable[maxTextEnd]
                    editable.replace(maxTextEnd - 1, editable.length, "$endChar...")
                } else {
                    editable.replace(maxTextEnd - 3, editable.length, "...")
                    actualChangeText = true
                }
            } else {
                actualChangeText = true
            }
            if (actualChangeText) {
                richEditText.setText(
                    SpannableStringBuilder(
                        editable.subSequence(
                            0,
                            minOf(maxTextEnd, editable.length)
                        )
                    )
                )
            } else {
                richEditText.setText(SpannableStringBuilder(editable))
            }
        }

        var content: Bitmap? = null
        // The bitmap uses the view's current width and height. A zero size makes createBitmap
        // throw; the Exception branch logs it and content stays null. An OutOfMemoryError is
        // logged and garbage collection is requested.
        try {
            content = Bitmap.createBitmap(
                richEditText.getWidth(),
                richEditText.getHeight(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(content)
            richEditText.draw(canvas)

        } catch (e: OutOfMemoryError) {
            Log.e("NoteHtmlParseUtils", "OutOfMemoryError: " + e.message)
            System.gc()
            System.runFinalization()
        } catch (e: Exception) {
            Log.e("NoteHtmlParseUtils", "Exception: " + e.message)
        } finally {
            // The view is removed and the static span settings are cleared whether or not the
            // draw succeeds.
            rvView.removeView(richEditText)
            BaseListItemSpan.mNotUseDefLineHeight = false
            TaskListSpan.mWfTaskListCheckboxDrawableWidget = null
        }

        // Without a bitmap, the callback gets the incoming path.
        if (content == null) onSuccessCallback.invoke(path)
        else {
            val contentNonNull = content

            var sdPath: String =
                NoteUtils.getExternalDirPath(NotePadApplication.getApplication(), "Widget/")
            // There is one file per widget and size, and each render overwrites it: widget 7 with
            // size 1 writes 7_1.png.
            val picName: String = widgetId.toString() + "_" + size + ".png"
            sdPath = sdPath + AppConstants.FILE_SEPARATOR + picName
            val file = File(sdPath)
            // If writing throws, the file is deleted and the callback receives an empty string.
            try {
                BufferedOutputStream(FileOutputStream(file)).use {
                    contentNonNull.compress(Bitmap.CompressFormat.PNG, 100, it)
                    it.flush()
                }
            } catch (e: java.lang.Exception) {
                file.delete()
                e.printStackTrace()
                sdPath = ""
            }
            // The path is stored only when the file exists, under a key such as
            // appwidget_onenote_content_file7_1.
            if (file.exists()) {
                PreferenceUtils.putString2(
                    "appwidget_onenote_content_file" + widgetId + "_" + size,
                    sdPath
                )
            }
            onSuccessCallback.invoke(sdPath)
        }
    }

    /**
     * Entries come from note.contentEntry, or, when that is null, from the cached entry for
     * note.thumbnail; in that case thumbnail must be non-null because of the !!. The first
     * qualifying text or sheet entry returns note.extractText with false. Otherwise the note's
     * flags choose a string resource, and if none of them is set the result is ("", false).
     */
    fun parseWidgetSubtTitle(note: RecycleItem, context: Context): Pair<String?, Boolean> {
        val path = note.thumbnail
        var contentEntryList: MutableList<BaseContentEntry>? = null
        val entry = note.contentEntry
        if (entry == null) {
            val noteContentEntry = path!!.getCachedEntry()

            contentEntryList = noteContentEntry?.contentList

        } else {
            contentEntryList = entry.contentList
        }
        if (contentEntryList != null) {
            for (baseContent in contentEntryList) {
                // Only contentType 0 and 23 are examined. Other types are skipped, and the scan
                // stops at the first entry that qualifies.
                when (baseContent.contentType) {
                    // text
                    0 -> {
                        val textContentEntry = baseContent as TextEntry
                        // pair is the entry's second component, a Boolean. A text entry with pair
                        // set to true never supplies the subtitle.
                        val (text, pair) = textContentEntry
                        if (!TextUtils.isEmpty(text)) {
                            var displayText = text.replace("\n", "")

                            var start = 0
                            var end = displayText.length - 1

                            var foundNonWhitespace = false
                            // Trims characters up to ' ' from both ends. "  ab " ends with start 2
                            // and end 3, which gives "ab". All-blank text ends with start one past
                            // end, which gives an empty string.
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
                            // displayText only decides whether the entry qualifies. The returned
                            // text is note.extractText, and isBidiMarkOnly is checked on the
                            // untrimmed text.
                            if (!TextUtils.isEmpty(firstNormalText) && !MainNoteHelper.isBidiMarkOnly(text) && !pair) {
                                Log.d(
                                    "NoteHtmlParseUtils",
                                    "parseWidgetSubtTitle firstNormalText: " + note.extractText
                                )
                                return Pair<String?, Boolean>(note.extractText, false)
                            }
                        }
                    }

                    // sheet
                    23 -> {
                        val sheetConvertedEntity = baseContent as SheetEntry

                        val (html) = sheetConvertedEntity
                        // A null or empty sheet does not stop the scan.
                        val sheetContent = Gson().fromJson<SheetContent>(
                            html,
                            object : TypeToken<SheetContent?>() {}.type
                        )
                        if (sheetContent != null && !sheetContent.isEmpty) {
                            Log.d(
                                "NoteHtmlParseUtils",
                                "parseWidgetSubtTitle sheet: " + note.extractText
                            )

                            return Pair<String?, Boolean>(note.extractText, false)
                        }
                    }

                    else -> {}
                }
            }
        }
        // The flags are checked in this order, so an archived note gets check_list with false even
        // if it also has an attachment. The other three cases return true.
        if (note.isArchived) {
            return Pair<String?, Boolean>(
                context.getString(StringRes.check_list),
                false
            )
        } else if (note.hasAttachment()) {
            return Pair<String?, Boolean>(
                context.getString(StringRes.default_title_of_pic),
                true
            )
        } else if (note.isPinned) {
            return Pair<String?, Boolean>(
                context.getString(StringRes.default_title_of_rec),
                true
            )
        } else if (note.isVisible) {
            return Pair<String?, Boolean>(
                context.getString(StringRes.text_table),
                true
            )
        }
        return Pair<String?, Boolean>("", false)
    }
}
