/*
 * Extends RTEditText with key, paste, drag and input-method handling that keeps paragraphs, list,
 * indent and size spans, and image placeholders consistent while text is typed or removed.
 * EditorInputConnection wraps the IME connection. It routes newline commits, delete requests and
 * DEL/ENTER key events into handleEnterKey and handleDeleteKey, which either consume the event or
 * return false so default editing runs. handleEnterKey leaves enterKeyPending and
 * paragraphForemostPending set; the isHandleKeyboardEnterKeyEvent overrides expose them, and
 * handleSetBodySpan consumes them and clears both. Text placed at a paragraph start or beside an
 * image gets the LTR marker char from Helper.getLTRChar in front of it, and the text readers strip
 * that char again.
 */
package com.transsion.notebook.widget.neweditor

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.DragEvent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

import androidx.core.graphics.ColorUtils
import androidx.core.view.OnReceiveContentListener

import com.onegravity.rteditor.R
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.api.RTApi
import com.onegravity.rteditor.effects.Effects
import com.onegravity.rteditor.spans.AbsoluteSizeSpan
import com.onegravity.rteditor.spans.AlignmentSpan
import com.onegravity.rteditor.spans.BaseListItemSpan
import com.onegravity.rteditor.spans.BoldSpan
import com.onegravity.rteditor.spans.ForegroundColorSpan
import com.onegravity.rteditor.spans.IndentationSpan
import com.onegravity.rteditor.spans.MediaSpan
import com.onegravity.rteditor.spans.StrikethroughSpan
import com.onegravity.rteditor.spans.TaskListSpan
import com.onegravity.rteditor.utils.Helper
import com.onegravity.rteditor.utils.Selection
import com.onegravity.rteditor.R as NoteR
import com.transsion.notebook.drag.DragDropUtils
import com.transsion.notebook.utils.MaxTextLengthFilter
import com.transsion.notebook.utils.NoteUtils
import com.transsion.widgetslib.util.DensityUtils2

import dagger.hilt.android.internal.managers.FragmentComponentManager

import listener.EditorDropListener
import app.bootstrap.ToastUtils

import kotlin.math.max
import kotlin.math.min

class RTEditTextImpl : RTEditText {

    /**
     * Receives the clip when a paste's first item carries a URI; within this class it is read only
     * by onTextContextMenuItem.
     */
    private var onKeyEnterOrDelListener: EditorDropListener? = null
    /**
     * Holds the wrapper made by the latest onCreateInputConnection call, and is set even when the
     * wrapped connection is null and null is returned.
     */
    private var inputConnection: EditorInputConnection? = null
    /**
     * Set by handleEnterKey before the newline reaches the text; handleSetBodySpan acts only while
     * it is true, and resetKeyFlags clears it.
     */
    private var enterKeyPending = false
    /**
     * True when Enter was pressed with the caret on the paragraph start or one character past it;
     * isHandleKeyboardEnterKeyEventAtParagraphForemost reports it.
     */
    private var paragraphForemostPending = false

    private val logTag = "RTEditTextImpl"
    /**
     * Character cap shared by the length filter and insertDraggedText; setMaxLength keeps the two
     * in step.
     */
    private var maxLength = 30_000
    /**
     * A property initializer runs after the superclass constructor, so context is available here;
     * it must stay declared above the init block that installs it.
     */
    private val lengthFilter = MaxTextLengthFilter(context, maxLength)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle)

    /**
     * Assigning a new array replaces whatever filters were set before, leaving the length filter
     * as the only one.
     */
    init {
        filters = arrayOf<InputFilter>(lengthFilter)
    }

    /**
     * Called with each touch event before the down/move/up handling; its Boolean result is not
     * used, so the event still reaches super.onTouchEvent.
     */
    var customTouchEventInterpolators: ((MotionEvent?) -> Boolean)? = null

    var commitTextOperate: (() -> Unit)? = null

    /**
     * True from ACTION_DOWN until ACTION_UP, or until EditorDragHelper.dropMediaDrag returns true
     * during a move, so no further drop is tried in that gesture after a successful one.
     */
    var sessionRunning: Boolean = false
    /**
     * Returns true when the backspace is handled here and default deletion must be skipped, false
     * to let the framework delete. With a caret at a paragraph start, or one past it, each press
     * strips one layer: a list span first, otherwise an indentation span, otherwise alignment and
     * font size before falling through. Next to an image the caret may move instead of deleting.
     * Inside a media paragraph, two characters before the caret are removed.
     */
    fun handleDeleteKey(): Boolean {
        Log.e("vive-log", "按下了删除键 ------------------------------")

        // A range selection goes to default deletion unless it starts on a newline that directly
        // follows an image character.
        if (selectionStart != selectionEnd) {
            var delIndex = selectionStart
            val editableText = editableText
            if (delIndex < editableText.length && editableText[delIndex] == '\n') {
                if ((delIndex - 1) >= 0 && Helper.isImageChar(
                        editableText[max(delIndex - 1, 0)]
                    )
                ) {
                    // Keeps the newline at delIndex so the image keeps its own line. Example:
                    // image char at 4, newline at 5, selection 5..9: characters 6 to 8 are removed
                    // and the caret stays at 5.
                    editableText.delete(delIndex + 1, selectionEnd)//移除了一个\n
                    setSelection(delIndex)
                    refreshByCleanupParagraphs(0)
                    return true
                } else { //默认移除这个将段落合并在一起
                    return false
                }
            } else {
                return false
            }
        }

        val paragraph = paragraphsInSelection
        // Sets the inherited mDeleteMedia flag whenever the caret paragraph is media, even if
        // default deletion ends up doing the work.
        if (Helper.paragraphIsMedia(this, paragraph)) {
            mDeleteMedia = true
        }


        // One character past the start counts as the start, because the input connection puts an
        // LTR marker at the paragraph start before typed text.
        if (paragraph.start() == selectionStart || paragraph.start() == selectionStart - 1) {
            // remove the list span at the start of the paragraph
            val listItemSpans: Array<BaseListItemSpan> = editableText.getSpans(
                paragraph.start(),
                paragraph.end(),
                BaseListItemSpan::class.java
            )

            if (listItemSpans != null && listItemSpans.isNotEmpty()) {
                val listItemSpan = listItemSpans[0]

                // The before and after copies and selections taken around removeSpan let mListener
                // be told of a change that only alters spans; mIgnoreTextChanges suppresses the
                // report.
                val textBefore = cloneSpannable()
                mSelStartBefore = selectionStart
                mSelEndBefore = selectionEnd
                editableText.removeSpan(listItemSpan)
                if (mListener != null && !mIgnoreTextChanges) {
                    val textAfter = cloneSpannable()
                    mListener.onTextChanged(
                        this,
                        textBefore,
                        textAfter,
                        mSelStartBefore,
                        mSelEndBefore,
                        selectionStart,
                        selectionEnd,
                        picViewerModeBefore,
                        picViewerMode
                    )
                }

                // Removing a task item also undoes its checked look: translucent foreground
                // colours become opaque and strike-through is removed. Example: a colour with
                // alpha 0x80 gets alpha 0xFF, passes through Helper.convertColorByBg, and the
                // result replaces the old span over the same range.
                if (listItemSpan is TaskListSpan) {
                    val fgSpans: Array<ForegroundColorSpan> = editableText
                        .getSpans(
                            paragraph.start(), paragraph.end(),
                            ForegroundColorSpan::class.java
                        )
                    for (foreground: ForegroundColorSpan in fgSpans) {
                        val color = foreground.foregroundColor
                        if (Color.alpha(color) != 255) {
                            val start = editableText.getSpanStart(foreground)
                            val end = editableText.getSpanEnd(foreground)
                            val newColor = ColorUtils.setAlphaComponent(color, 255)
                            val convertColor = Helper.convertColorByBg(newColor)
                            editableText.setSpan(
                                ForegroundColorSpan(convertColor),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                            editableText.removeSpan(foreground)
                        }
                    }
                    // remove the strike-through spans of the task item
                    val strikeThroughSpans: Array<StrikethroughSpan> = editableText
                        .getSpans(
                            paragraph.start(),
                            paragraph.end(),
                            StrikethroughSpan::class.java
                        )
                    for (strikeThrough: StrikethroughSpan in strikeThroughSpans) {
                        editableText.removeSpan(strikeThrough)
                    }
                }
                // Returning true consumes the backspace, so only the list marker goes and no
                // character is deleted.
                refresh()
                return true
            } else {
                // remove indentation span
                val indentedSpans = editableText
                    .getSpans(
                        paragraph.start(),
                        paragraph.end(),
                        IndentationSpan::class.java
                    )
                if (indentedSpans != null && indentedSpans.isNotEmpty()) {
                    val textBefore = cloneSpannable()
                    mSelStartBefore = selectionStart
                    mSelEndBefore = selectionEnd
                    editableText.removeSpan(indentedSpans[0])
                    if (mListener != null && !mIgnoreTextChanges) {
                        val textAfter = cloneSpannable()
                        mListener.onTextChanged(
                            this,
                            textBefore,
                            textAfter,
                            mSelStartBefore,
                            mSelEndBefore,
                            selectionStart,
                            selectionEnd,
                            picViewerModeBefore,
                            picViewerMode
                        )
                    }
                    refresh()
                    Helper.refreshParagraph(this)
                    return true
                } else {
                    // remove alignment span
                    val alignmentSpans = editableText
                        .getSpans(
                            paragraph.start(),
                            paragraph.end(),
                            AlignmentSpan::class.java
                        )
                    // Alignment and font size are dropped without returning. Unless the image
                    // checks or the media delete below consume the press, default deletion then
                    // also runs. A paragraph at offset 0 keeps both spans.
                    if (alignmentSpans != null && alignmentSpans.isNotEmpty() && paragraph.start() > 0) {
                        editableText.removeSpan(alignmentSpans[0])
                    }
                    // remove FontSize span
                    val fontSizeSpans = editableText
                        .getSpans(
                            paragraph.start(),
                            paragraph.end(),
                            AbsoluteSizeSpan::class.java
                        )
                    if (fontSizeSpans != null && fontSizeSpans.isNotEmpty() && paragraph.start() > 0) {
                        // A bold span in the paragraph is removed only when a font-size span was
                        // removed along with it.
                        editableText.removeSpan(fontSizeSpans[0])
                        val boldSpans = editableText
                            .getSpans(
                                paragraph.start(),
                                paragraph.end(),
                                BoldSpan::class.java
                            )
                        if (boldSpans != null && boldSpans.isNotEmpty()) {
                            editableText.removeSpan(boldSpans[0])
                        }

                    }


                    // handle deleting next to an image placeholder
                    if (paragraph.start() - 2 >= 0 && !Helper.paragraphIsEmpty(
                            editableText,
                            paragraph
                        )
                    ) {
                        // Looks two places before the paragraph start, the character before the
                        // previous paragraph's newline. Example: image char at 0, newline at 1, a
                        // non-media paragraph starting at 2: a backspace at 2 moves the caret to
                        // 1, next to the image, and deletes nothing.
                        if (editableText[paragraph.start() - 2] == '\ufffc') {
                            // For a media paragraph right after an image, large viewer mode only
                            // moves the caret back one place; otherwise the newline before the
                            // paragraph is deleted.
                            if (Helper.paragraphIsMedia(this, paragraph)) {
                                // 图片删除则将图片段落和上面的段落合并到一起, 删除此段落中的第一个值即可
                                if (RTEditText.isInViewerModeLarge()) {
                                    setSelection(max(0, paragraph.start() - 1))
                                } else {
                                    editableText.delete(paragraph.start() - 1, paragraph.start())
                                }
                                return true
                            } else if (selectionStart == selectionEnd) {
                                setSelection(Math.max(0, paragraph.start() - 1))
                                return true
                            }
                        } else if (Helper.paragraphIsMedia(this, paragraph)) {
                            if (selectionStart == selectionEnd) {
                                setSelection(Math.max(0, paragraph.start() - 1))
                                return true
                            }
                        }
                    }
                }
            }
        }


        // delete a media image
        if (
            !RTEditText.isInViewerModeLarge() //图片缩放模式无法删除文字
            && Helper.paragraphIsMedia(this, paragraph)
            && selectionStart >= 2
        ) {
            // Removes the two characters before the caret inside a media paragraph; the
            // selectionStart >= 2 test keeps the range non-negative. Example: caret at 7 removes
            // characters 5 and 6.
            editableText.delete(selectionStart - 2, selectionStart)
            return true
        }

        // Only reached when default deletion will run, so a text of one character, about to become
        // empty, also gets the title font size with bold switched off.
        applyTitleStyleIfEmpty(this)

        return false
    }

    /**
     * Called from EditorInputConnection.commitText when the IME commits an empty string; it only
     * writes a log line.
     */
    fun onInputMethodDelete() {
        Log.d("vive-log", "关键输入法删除删到了一个节点位置 ------------------------------")
    }

    /**
     * Returns true only when Enter is pressed at the start of an empty list item: the list span is
     * removed instead of a newline being inserted, which ends the list. In every other case it
     * returns false with enterKeyPending, and possibly paragraphForemostPending, left set, so
     * handleSetBodySpan can adjust spans after the default newline goes in.
     */
    fun handleEnterKey(): Boolean {
        Log.d("vive-log", "按下了回车键 ------------------------------")

        enterKeyPending = true // checked in handleSetBodySpan() to set a body span in a new line
        setParagraphsAreUp2Date(false) // force a paragraph update
        val selectedParagraph: Selection = paragraphsInSelection
        val currentParagraph = paragraphsInSelection
        // The caret counts as being at the paragraph start when it sits on it or one character
        // past it.
        if (currentParagraph.start() == selectionStart || currentParagraph.start() == selectionStart - 1) {
            paragraphForemostPending = true
        }
        try {
            val listItemSpans: Array<BaseListItemSpan?>? =
                editableText.getSpans(
                    selectedParagraph.start(),
                    selectedParagraph.end(),
                    BaseListItemSpan::class.java
                )
            if (listItemSpans?.isNotEmpty() == true) {
                val listItemSpan: BaseListItemSpan? = listItemSpans[0]
                if (selectedParagraph.start() == selectionStart || selectedParagraph.start() == selectionStart - 1) {
                    // list span in the current or previous new line
                    if (Helper.paragraphIsEmpty(editableText, selectedParagraph)) {
                        val oldText = cloneSpannable()
                        mSelStartBefore = selectionStart
                        mSelEndBefore = selectionEnd
                        editableText.removeSpan(listItemSpan)
                        if (mListener != null && !mIgnoreTextChanges) {
                            val newText = cloneSpannable()
                            mListener.onTextChanged(
                                this,
                                oldText,
                                newText,
                                mSelStartBefore,
                                mSelEndBefore,
                                selectionStart,
                                selectionEnd,
                                picViewerModeBefore,
                                picViewerMode
                            )
                        }
                        refresh()
                        // No newline follows in this case, so the flags are cleared here and
                        // handleSetBodySpan has nothing to adjust.
                        resetKeyFlags()
                        return true
                    }
                }
            }
        } catch (ignore: Exception) {
        }
        // Exceptions from the span lookup above are swallowed and treated as not handled, leaving
        // the newline to default input.
        return false
    }

    /**
     * Runs before a space is committed with a collapsed caret. If the character before the caret
     * passes isCompleteStatementSymbol, toggleCase(true) is called. With the caret at 0, the index
     * is clamped and the first character is checked instead.
     */
    fun handleSpaceKey() {
        Log.e("vive-log", "按下了空格键 ------------------------------")
        val editableText = editableText
        if (editableText.isNotEmpty() && selectionStart == selectionEnd) {
            val index = max(selectionStart - 1, 0)
            if (isCompleteStatementSymbol(this.editableText[index])) {
                toggleCase(true)
            }
        }
    }

    private fun resetKeyFlags() {
        enterKeyPending = false
        paragraphForemostPending = false
    }

    /**
     * Updates the cap used by insertDraggedText and by the filter, then reinstalls the filter
     * array, which again leaves the length filter as the only one.
     */
    fun setMaxLength(maxLength: Int) {
        Log.d(logTag, "max length: $maxLength")
        this.maxLength = maxLength
        lengthFilter.setMaxLength(maxLength)
        filters = arrayOf<InputFilter>(lengthFilter)
    }

    /**
     * Builds the plain text from a copy: media ranges are deleted, LTR markers removed, and each
     * run of newlines collapsed to one by the backreference regex. At most one leading and one
     * trailing newline is then trimmed. Example: "\n\nab\n\n\ncd\n" collapses to "\nab\ncd\n" and
     * is returned as "ab\ncd".
     */
    fun getPureText(): String {
        if (editableText == null) return ""
        val builder = SpannableStringBuilder(editableText)
        val imageSpans = editableText.getSpans(0, builder.length, MediaSpan::class.java)
        if (imageSpans != null) {
            // Positions are read from the copy, which shifts them as earlier ranges are deleted; a
            // span no longer attached to the copy reports -1, and the range check skips it.
            for (span in imageSpans) {
                val start = builder.getSpanStart(span)
                val end = builder.getSpanEnd(span)

                if (start in 0..builder.length && end in 0..builder.length) {
                    builder.delete(start, end)
                }
            }
        }
        val text = builder.toString()
        val ltrChar = Helper.getLTRChar(this)
        // first pass
        val replace = text.replace(ltrChar, "")
        // second pass, replace multiple \n with a single one
        val collapsed = "(\n)\\1+".toRegex().replace(replace, "$1")
        // third pass, delete the first \n
        val withoutLeadingNewline = if (collapsed.startsWith("\n")) {
            if (collapsed.length > 1) { //可能只有一个空字符
                collapsed.substring(1)
            } else {
                ""
            }
        } else {
            collapsed
        }
        return if (withoutLeadingNewline.endsWith("\n")) {
            if (withoutLeadingNewline.length > 1) { //可能只有一个空字符
                withoutLeadingNewline.substring(0, withoutLeadingNewline.length - 1)
            } else {
                ""
            }
        } else {
            withoutLeadingNewline
        }
    }

    /**
     * Acts after an Enter left enterKeyPending set. The caret must be at the end of the text, or
     * past offset 1 on a newline, and the last size span on the character before it must not be 16
     * dp. Then every non-16 dp size span and every bold span at the caret is split so the new
     * newline and the caret position are left uncovered. Text typed on the new line therefore does
     * not pick them up. List items are left alone.
     */
    override fun handleSetBodySpan() {
        if (!enterKeyPending) {
            return
        }
        val editable = editableText
        if (editable.isEmpty()) {
            return
        }
        val listSpans = editable.getSpans(
            selectionStart,
            selectionStart,
            BaseListItemSpan::class.java
        )
        // A list item keeps its styling; only the flags are cleared.
        if (listSpans.isNotEmpty()) {
            resetKeyFlags()
            return
        }
        // && binds tighter than ||, so the test reads: (caret > 1 and a newline at the caret) or
        // caret at the end of the text.
        if (selectionStart > 1
            && editable.length > selectionStart
            && editable[selectionStart] == '\n'
            || editable.length == selectionStart
        ) {
            try {
                val absoluteSpans = editable.getSpans(
                    selectionStart - 1,
                    selectionStart - 1,
                    AbsoluteSizeSpan::class.java
                )
                // The last size span found on the character before the caret decides; a 16 dp size
                // leaves every span unchanged.
                if (absoluteSpans.isNotEmpty()) {
                    if (absoluteSpans[absoluteSpans.size - 1].size != DensityUtils2.dpToPx(
                            context,
                            16
                        )
                    ) {
                        val caretSizeSpans = editable.getSpans(
                            selectionStart,
                            selectionStart,
                            AbsoluteSizeSpan::class.java
                        )
                        if (caretSizeSpans != null) {
                            for (absoluteSpan in caretSizeSpans) {
                                if (absoluteSpan.size != DensityUtils2.dpToPx(
                                        context,
                                        16
                                    )
                                ) {
                                    // Example: a size span over 0..10 with the caret at 6 becomes
                                    // 0..5 and 7..10. When a side has nothing left, that half is
                                    // kept as a zero-length span at the old start or end.
                                    val sizeSpanBefore =
                                        AbsoluteSizeSpan(absoluteSpan.size)
                                    val sizeSpanAfter =
                                        AbsoluteSizeSpan(absoluteSpan.size)
                                    val start = editable.getSpanStart(absoluteSpan)
                                    val end = editable.getSpanEnd(absoluteSpan)
                                    editable.removeSpan(absoluteSpan)
                                    if (start < selectionStart - 1) {
                                        editable.setSpan(
                                            sizeSpanBefore,
                                            start,
                                            selectionStart - 1,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                        )
                                    } else {
                                        editable.setSpan(
                                            sizeSpanBefore,
                                            start,
                                            start,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                        )
                                    }
                                    if (end - 1 > selectionStart) {
                                        editable.setSpan(
                                            sizeSpanAfter,
                                            selectionStart + 1,
                                            end,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                        )
                                    } else {
                                        editable.setSpan(
                                            sizeSpanAfter,
                                            end,
                                            end,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                        )
                                    }
                                }
                            }
                        }
                        val boldSpans = editable.getSpans(
                            selectionStart,
                            selectionStart,
                            BoldSpan::class.java
                        )
                        // Only spans whose style is Typeface.BOLD are split; max and min clamp
                        // each half to the old range. Example: bold 4..8 with the caret at 5 gives
                        // 4..4 and 6..8.
                        for (boldSpan in boldSpans) {
                            if (boldSpan.style != Typeface.BOLD) {
                                continue
                            }
                            val boldSpanBefore =
                                BoldSpan()
                            val boldSpanAfter =
                                BoldSpan()
                            val start = editable.getSpanStart(boldSpan)
                            val end = editable.getSpanEnd(boldSpan)
                            editable.removeSpan(boldSpan)
                            editable.setSpan(
                                boldSpanBefore,
                                start,
                                max(start, selectionStart - 1),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                            editable.setSpan(
                                boldSpanAfter,
                                min(selectionStart + 1, end),
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                        }
                    }
                }
            } catch (exception: Exception) {
                Log.e(logTag, exception.toString())
            }
        }
        // Reached after the split and also when the caret test fails, so each Enter is processed
        // once.
        resetKeyFlags()
    }

    /**
     * Tells the base class whether an Enter has gone through handleEnterKey and is still waiting
     * for handleSetBodySpan.
     */
    override fun isHandleKeyboardEnterKeyEvent(): Boolean {
        return enterKeyPending
    }

    override fun isHandleKeyboardEnterKeyEventAtParagraphForemost(): Boolean {
        return paragraphForemostPending
    }

    /**
     * Wraps the framework connection so IME commits, deletions and key events reach the handlers
     * in this class.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val targetInputConnection =
            super.onCreateInputConnection(outAttrs)
        inputConnection = EditorInputConnection(targetInputConnection, true, this)
        if (targetInputConnection == null) {
            return null
        }
        return inputConnection
    }

    override fun onDragEvent(event: DragEvent?): Boolean {
        // 拖拽时抛出 SecurityException 则返回 false (文字拖拽不被允许时正常情况返回的值)
        try {
            return super.onDragEvent(event)
        } catch (se: SecurityException) {
            return false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Paste sets mTextChangedByPaste and mPasteStart for the base class. If the first clip item
     * has a URI and a listener is set, the whole clip goes to onClipPasted and the default paste
     * is skipped. An empty clipboard makes primaryClip!! throw inside the try, and the default
     * paste runs.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            try {
                mTextChangedByPaste = true
                mPasteStart = selectionStart

                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val primaryClip =  clipboard.getPrimaryClip()
                val item = primaryClip!!.getItemCount()
                if (item > 0) {
                    if (primaryClip.getItemAt(0).getUri() != null) {
                        onKeyEnterOrDelListener?.let {
                            it.onClipPasted(primaryClip)
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        return super.onTextContextMenuItem(id)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        customTouchEventInterpolators?.invoke(event)

        when (event?.action) {
            MotionEvent.ACTION_MOVE -> {
                // While a press is active, each move tries EditorDragHelper.dropMediaDrag; a true
                // result ends the session.
                if (context is Activity) {
                    val activity = (context as Activity)
                    if (sessionRunning) {
                        if (EditorDragHelper.dropMediaDrag(activity, this)) {
                            sessionRunning = false
                        }
                    }
                }
            }

            MotionEvent.ACTION_DOWN -> {
                // A new press also removes any view with id image_view_for_drag still attached to
                // the window's decor view.
                sessionRunning = true
                if (context is Activity) {
                    val activity = (context as Activity)
                    val dragImage =
                        activity.window.decorView.findViewById<View?>(
                            NoteR.id.image_view_for_drag
                        )
                    if (dragImage != null && activity.window.decorView is ViewGroup) {
                        (activity.window.decorView as ViewGroup).removeView(dragImage)
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                sessionRunning = false
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * When the text has zero or one character, applies the title_body dimension as font size and
     * turns bold off through applyEffect.
     */
    private fun applyTitleStyleIfEmpty(editor: RTEditText) {
        val editable = this.editableText
        if (editable.length == 0 || this.editableText.length == 1) {
            val editorSize =
                RTApi.getApplicationContext().resources.getDimensionPixelSize(R.dimen.title_body)
            applyEffect(Effects.FONTSIZE, editorSize)
            applyEffect(Effects.BOLD, false)
        }
    }

    fun setOnKeyEnterOrDelListener(listener: EditorDropListener) {
        onKeyEnterOrDelListener = listener
    }

    /**
     * Inserts dropped text at the caret after stripping U+FFFC placeholders and LTR markers, cut
     * to fit maxLength. Inside a media paragraph the text is wrapped in a newline and an LTR
     * marker so it becomes its own paragraph next to the image. Elsewhere it replaces the
     * selection and goes after any LTR marker at the caret.
     */
    fun insertDraggedText(dragText: CharSequence?) {
        if (dragText.isNullOrEmpty()) return
        // 1. 清理不需要的字符（对象占位符、方向标记）
        val text = dragText.toString().replace("\uFFFC", "") // 移除对象占位符
            .replace(Helper.getLTRChar(this), "") // 移除方向标记

        // 2. 获取编辑框可用空间
        val editable = this.text ?: return
        val position = this.selectionStart

        if (position < 0 || position > editable.length) return

        // 3. 长度计算
        val currentLength = getNewEditorContentLength()
        val selectionLength = if (this.hasSelection()) {
            this.selectionEnd - this.selectionStart
        } else 0

        // 计算可用长度（考虑选区）
        val availableLength = maxLength - currentLength + selectionLength

        // The selection will be replaced, so its length is added back. Example: maxLength 30000,
        // 29990 characters, 5 selected: 15 characters fit. The current length counts markers and
        // placeholders, via getNewEditorContentLength.
        if (availableLength <= 0) {
            // 提示用户内容已达上限
            ToastUtils.showShortMessage(context.getString(NoteR.string.note_max_length_tip))
            return
        }

        // 4. 截取可用长度内的文字
        val substring = text.subSequence(0, text.length.coerceAtMost(availableLength))

        val builder: SpannableStringBuilder = SpannableStringBuilder(substring)
        val alignmentSpans =
            builder.getSpans(
                0,
                builder.length,
                android.text.style.AlignmentSpan.Standard::class.java
            )

        if (alignmentSpans != null) {
            for (span in alignmentSpans) {
                builder.removeSpan(span)
            }
        }

        val paragraph: Selection = this.paragraphsInSelection
        if (Helper.paragraphIsMedia(this, paragraph)) {
            val replace: StringBuilder = java.lang.StringBuilder()
            val oldString = this.selectionStart
            var pos = this.selectionStart
            var otherRemove = 0
            // With the caret at the paragraph start or one past it, marker + text + newline go in
            // front of the image, and the caret lands before that newline. Example: paragraph at
            // 10, caret 10, text "ab": 4 characters are inserted at 10 and the caret goes to 10 +
            // 3 = 13.
            if (this.selectionStart == paragraph.start() || this.selectionStart == paragraph.start() + 1) {
                replace.append(Helper.getLTRChar(this))
                replace.append(builder)
                replace.append("\n")
                pos = paragraph.start()
                otherRemove = replace.length - 1
            } else if (this.selectionStart == paragraph.end() - 1 || this.selectionStart == paragraph.end()) {
                replace.append("\n")
                replace.append(Helper.getLTRChar(this))
                replace.append(builder)
                pos = this.selectionStart
                otherRemove = replace.length
            } else {
                // In the middle of a media paragraph the text becomes its own paragraph between
                // two newlines, and sequenceCount pulls the caret back. Example: U+FFFC at caret
                // 11, text "ab": pos becomes 10, five characters go in at 10, and the caret lands
                // at 11 + 5 - 2 = 14, right after "b".
                val c = editable[min(this.selectionStart, editable.length - 1)]
                val sequenceCount: Int
                if (c == Helper.getLTRChar(this)[0]) {
                    sequenceCount = 1
                } else if (c == '\uFFFC') {
                    sequenceCount = 2
                    pos -= 1
                } else {
                    sequenceCount = 0
                }
                replace.append("\n")
                replace.append(Helper.getLTRChar(this))
                replace.append(builder)
                replace.append("\n")
                otherRemove = replace.length - sequenceCount
            }

            // A newline changes the paragraph list, so the cached paragraphs are marked stale
            // before the insert.
            if (replace.contains("\n")) {
                setParagraphsAreUp2Date(false)
            }

            editable.insert(pos, replace)
            setSelection(otherRemove + oldString)
        } else {
            if (paragraph.start() == paragraph.end()) { //如果是在最前面插入文字需要添加一个占位的Unicode字符
                builder.insert(0, Helper.getLTRChar(this))
            }
            if (builder.contains("\n")) {
                setParagraphsAreUp2Date(false)
            }
            var pos = this.selectionStart
            // When the caret sits on an LTR marker, the text goes after it so the marker stays
            // first in its paragraph.
            if (this.selectionStart < length()) {
                if (Helper.isLTRChar(editable[pos])) {
                    pos++
                }
            }
            if (this.selectionStart == selectionEnd) {
                editable.insert(pos, builder)
            } else {
                // The selection is deleted first, and the insert offset is clamped to the
                // shortened length.
                if (this.selectionStart >= 0
                    && this.selectionStart <= selectionEnd
                    && selectionEnd <= editable.length
                ) {
                    editable.delete(this.selectionStart, this.selectionEnd)
                }
                val length = editable.length
                editable.insert(min(pos, length), builder)
            }
        }
    }

    /**
     * 没有媒体文件，且去掉 LTR 字符和换行后内容为空时返回 true
     */
    fun hasOnlyMedia(): Boolean {
        // Example: a text holding only an LTR marker and two newlines, with no media span, returns
        // true.
        val mediaCheck: SpannableStringBuilder =
            SpannableStringBuilder(this.getEditableText())
        val imageSpans: Array<MediaSpan> =
            this.getEditableText().getSpans(
                0,
                mediaCheck.length,
                MediaSpan::class.java
            )
        if (imageSpans?.isNotEmpty() == true) {
            return false
        }
        val text = mediaCheck.toString()
        val ltrChar = Helper.getLTRChar(this)
        // first pass
        var replace: String = text.replace(ltrChar, "")
        // second pass
        replace = replace.replace("\n", "")
        return TextUtils.isEmpty(replace)
    }

    /**
     * Media spans do not matter here. U+FFFC placeholders are stripped along with LTR markers and
     * newlines, so text made only of those counts as blank.
     */
    fun isContentBlankIgnoringMedia(): Boolean {
        val text = SpannableStringBuilder(this.editableText).toString()
        val ltrChar = Helper.getLTRChar(this)
        val withoutLtr = text.replace(ltrChar, "")
        val withoutNewLine = withoutLtr.replace("\n", "")
        val withoutReplacement = withoutNewLine.replace("\uFFFC", "")
        return TextUtils.isEmpty(withoutReplacement)
    }

    /**
     * Raw length including LTR markers and placeholders; 0 when the text is null.
     */
    private fun getNewEditorContentLength(): Int {
        val content = this.text
        return content?.length ?: 0
    }

    /**
     * Registers this view as a drop target for the first image and first audio MIME type, with the
     * listener receiving the content. FragmentComponentManager.findActivity unwraps Hilt's
     * fragment context to reach the Activity. When NoteUtils.IS_ITEL is set, nothing is
     * registered.
     */
    fun setupDragListener(listener: OnReceiveContentListener) {
        if (NoteUtils.IS_ITEL) return
        val activity = FragmentComponentManager.findActivity(context) as Activity
        DragDropUtils.setupDragDrop(
            activity, this, arrayOf(
                NoteUtils.IMAGE_MIME_TYPES[0],
                NoteUtils.AUDIO_MIME_TYPES[0]
            ), DragDropUtils.DragDropOptions.DragDropOptionsBuilder().addTargets(this)
                .build(), listener
        )
    }

    /**
     * Sits between the IME and the editor. Each override either rewrites the text itself, through
     * setText on a copy and then setSelection, and returns true, or hands the call to the wrapped
     * connection. Incoming LTR markers and U+FFFC characters are stripped so that only this code
     * places them.
     */
    private inner class EditorInputConnection(
        inputConnection: InputConnection?,
        mutable: Boolean,
        private val editor: RTEditTextImpl
    ) :
        InputConnectionWrapper(inputConnection, mutable) {

        /**
         * Order matters: a newline goes to handleEnterKey first. Then the paragraph count before
         * the change is recorded, one higher for a newline, and markers are stripped. Only after
         * that are the caret-position rewrites tried.
         */
        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            var commitText = text?.toString()
            var handle = false
            if (commitText == "\n" && editor.handleEnterKey()) {
                handle = true
            }
            if (handle) return handle

            editor.setParagraphCountBeforeTextChanged(editor.paragraphs.size + (if (commitText == "\n") 1 else 0))

            if (commitText != null && commitText.contains(Helper.getLTRChar(editor))) {
                commitText = commitText.replace(
                    Helper.getLTRChar(editor),
                    ""
                )
            }

            if (commitText != null && commitText.contains("\uFFFC")) {
                commitText = commitText.replace("\uFFFC", "")
                // Text made only of placeholders is swallowed.
                if (commitText.isEmpty()) return true

                val editableText = editor.editableText
                // 获取当前光标位置，确认光标处为\n且前一个字符为媒体占位符
                val cursor = editor.selectionStart

                // With the caret on the newline right after an image, the text goes on a new line
                // after that newline. Example: image at 2, newline at 3, caret 3, text "hi": LTR
                // marker at 4, "hi" at 5..6, a newline at 7, and the caret ends at 7.
                if (cursor - 1 >= 0 && cursor < editableText.length && editableText[cursor] == '\n'
                    && Helper.isImageChar(editableText[cursor - 1])
                ) {
                    val contentBuilder = SpannableStringBuilder(editableText)
                    contentBuilder.insert(cursor + 1, Helper.getLTRChar(editor))
                    // 在光标位置后插入文本
                    contentBuilder.insert(cursor + 2, commitText)
                    contentBuilder.insert(cursor + 2 + commitText.length, "\n")

                    editor.setText(contentBuilder)
                    editor.setSelection(min(cursor + 2 + commitText.length, editor.length()))
                    return true
                }
            }


            if (commitText == "") {
                editor.onInputMethodDelete()
            }

            if (commitText == " ") {
                editor.handleSpaceKey()
            }

            val editable = editor.editableText
            var position = editor.selectionStart
            val paragraph: Selection = editor.paragraphsInSelection
            if (editor.selectionStart == editor.selectionEnd) {
                // An empty editor gets an LTR marker before the first committed text.
                if (editable.isEmpty()) {
                    val content = SpannableStringBuilder(editable)
                    content.append(Helper.getLTRChar(editor)).append(commitText)
                    return super.commitText(content, newCursorPosition)
                }

                // At the start of a text paragraph, an LTR marker is put first unless one is
                // already at the caret, in which case the text goes after it. Example: "ab\ncd",
                // caret 3, commit "x": the result is "ab\n", a marker, then "xcd", with the caret
                // at 5.
                if (editable.isNotEmpty() && editor.selectionStart == paragraph.start() && !Helper.paragraphIsMedia(
                        editor,
                        paragraph
                    )
                ) {
                    if ((editor.selectionStart < editable.length && !Helper.isLTRChar(
                            editable[editor.selectionStart]
                        )) || (editor.selectionStart == editable.length)
                    ) {
                        val ck: SpannableStringBuilder =
                            SpannableStringBuilder(editable)
                        ck.insert(
                            position,
                            Helper.getLTRChar(editor)
                        )

                        // 在光标位置后插入文本
                        ck.insert(position + 1, commitText)
                        position += 1

                        editor.setText(ck)
                        editor.setSelection(min(position + (commitText?.length ?: 0), editor.length()))
                        return true
                    } else if (Helper.isLTRChar(editable[editor.selectionStart])) {
                        val ck: SpannableStringBuilder =
                            SpannableStringBuilder(editable)

                        // 在光标位置后插入文本
                        ck.insert(position + 1, commitText)
                        position += 1

                        editor.setText(ck)
                        editor.setSelection(min(position + (commitText?.length ?: 0), editor.length()))
                        return true
                    }
                }
            } else {
                // Sets the inherited mCommitSelectText flag because this commit replaces a
                // selection.
                mCommitSelectText = true
            }
            // Non-empty text other than a newline, typed inside a media paragraph, becomes a
            // separate paragraph. The same three placements as insertDraggedText are used, except
            // that only the exact paragraph start counts as the start.
            if ((commitText == null || commitText.isNotEmpty()) && commitText != "\n") {
                if (editable.isNotEmpty()) {
                    if (editor.selectionStart == editor.selectionEnd) {
                        if (Helper.paragraphIsMedia(editor, paragraph)) {
                            val replace: StringBuilder = java.lang.StringBuilder()
                            val oldString = editor.selectionStart
                            var pos = editor.selectionStart
                            var otherRemove = 0
                            if (position == paragraph.start()) {
                                replace.append(Helper.getLTRChar(editor))
                                replace.append(commitText)
                                replace.append("\n")
                                otherRemove = replace.length - 1
                            } else if (position != paragraph.end() - 1 && position != paragraph.end()) {
                                val c = editable[min(position, editable.length - 1)]
                                val sequenceCount: Int
                                if (c == Helper.getLTRChar(editor)[0]) {
                                    sequenceCount = 1
                                } else if (c == '\uFFFC') {
                                    sequenceCount = 2
                                    pos -= 1
                                } else {
                                    sequenceCount = 0
                                }
                                replace.append("\n")
                                replace.append(Helper.getLTRChar(editor))
                                replace.append(commitText)
                                replace.append("\n")
                                otherRemove = replace.length - sequenceCount
                            } else {
                                replace.append("\n")
                                replace.append(Helper.getLTRChar(editor))
                                replace.append(commitText)
                                otherRemove = replace.length
                            }
                            val ck: SpannableStringBuilder =
                                SpannableStringBuilder(editable)
                            // max(0, pos) keeps the offset non-negative when the placeholder case
                            // moved pos back from 0.
                            ck.insert(max(0, pos), replace)
                            editor.setText(ck)
                            position = oldString + otherRemove
                            editor.setSelection(min(position, editor.length()))
                            return true
                        }
                    } else {
                        mCommitSelectText = true
                    }
                    return super.commitText(commitText, newCursorPosition)
                }
            }
            return super.commitText(commitText, newCursorPosition)
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // handleDeleteKey decides first, without looking at the requested lengths. If it
            // declines, the wrapped delete runs, and any exception is logged and reported as
            // false.
            if (editor.handleDeleteKey()) {
                return true
            } else {
                try {
                    return super.deleteSurroundingText(beforeLength, afterLength)
                } catch (e: IndexOutOfBoundsException) {
                    Log.e(logTag, "deleteSurroundingText: IndexOutOfBoundsException")
                } catch (e: Exception) {
                    Log.e(logTag, "deleteSurroundingText: Exception")
                }
                return false
            }
        }

        override fun getTextBeforeCursor(length: Int, flags: Int): CharSequence? {
            return super.getTextBeforeCursor(length, flags)
        }

        /**
         * Only ACTION_DOWN of DEL and ENTER is intercepted; the matching ACTION_UP and all other
         * keys go to the wrapped connection.
         */
        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            if (event != null) {
                if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        if (editor.handleDeleteKey()) {
                            return true
                        }
                    }
                } else if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        if (editor.handleEnterKey()) {
                            return true
                        }
                    }
                }
            }
            return super.sendKeyEvent(event)
        }

        /**
         * Example: text of length 5 and region 3..9: the range check fails and the composing text
         * is finished instead.
         */
        override fun setComposingRegion(start: Int, end: Int): Boolean {
            return if (Helper.isRunningByMonkey()) {
                // out-of-range regions finish the composing text instead
                try {
                    val editable = (editor.text ?: "").toString()
                    if (start in 0..editable.length && end in 0..editable.length) {
                        super.setComposingRegion(start, end)
                    } else {
                        super.finishComposingText()
                    }
                } catch (e: IndexOutOfBoundsException) {
                    super.finishComposingText()
                }
            } else {
                super.setComposingRegion(start, end)
            }
        }

        /**
         * Applies commitText's marker and media-paragraph placement to composing text. In those
         * cases the text is written directly with setText instead of staying as composing text,
         * and the call ends with commitText("") through this wrapper. Every other case composes
         * normally.
         */
        override fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean {
            var newText = text
            if (newText != null) {
                val editable = editor.editableText
                val paragraph: Selection = editor.paragraphsInSelection
                val selStart = editor.selectionStart
                if (editor.selectionStart == editor.selectionEnd) {
                    if (editable.isEmpty()) {
                        val ck = SpannableStringBuilder(editable)
                        ck.append(Helper.getLTRChar(editor)).append(newText)
                        // commitText strips the LTR marker from this text, and its empty-editor
                        // branch adds it back before committing.
                        return commitText(ck, newCursorPosition)
                    }
                    if (editable.isNotEmpty() && selStart == paragraph.start() && !Helper.paragraphIsMedia(
                            editor,
                            paragraph
                        )
                    ) {
                        if ((selStart < editable.length && !Helper.isLTRChar(
                                editable[selStart]
                            )) || (selStart == editable.length)
                        ) {
                            val ck = SpannableStringBuilder(editable)
                            val start = selStart
                            ck.insert(
                                start,
                                Helper.getLTRChar(editor)
                            )

                            // 在光标位置后插入文本
                            val nextIndex = start + 1
                            ck.insert(nextIndex, newText)

                            editor.setText(ck)
                            editor.setSelection(min(nextIndex + newText.length, editor.length()))
                            return commitText("", newCursorPosition)
                        } else if (Helper.isLTRChar(editable[selStart])) {
                            val ck = SpannableStringBuilder(editable)
                            val start = selStart
                            // 在光标位置后插入文本
                            val nextIndex = start + 1
                            ck.insert(nextIndex, newText)

                            editor.setText(ck)
                            editor.setSelection(min(nextIndex + newText.length, editor.length()))

                            return commitText("", newCursorPosition)
                        }
                    }
                    if (Helper.paragraphIsMedia(editor, paragraph)) {
                        // A leading U+FFFC is dropped when other characters follow it.
                        if (newText.length > 1 && newText[0] == '\uFFFC') newText = newText.subSequence(1, newText.length).toString()
                        val replace: StringBuilder = java.lang.StringBuilder()
                        val oldString = selStart
                        var pos = selStart
                        var otherRemove = 0
                        if (editor.selectionStart == paragraph.start()) {
                            replace.append(Helper.getLTRChar(editor)).append(newText)
                            replace.append("\n")
                            otherRemove = replace.length - 1
                        } else if (editor.selectionStart == paragraph.end() - 1 || editor.selectionStart == paragraph.end()) {
                            replace.append("\n")
                            replace.append(Helper.getLTRChar(editor))
                            replace.append(newText)
                            otherRemove = replace.length
                        } else {
                            // Same sequenceCount rule as in commitText: a marker at the caret
                            // pulls the caret back one, and a placeholder moves the insert point
                            // back one and the caret back two.
                            val c = editable[editor.selectionStart]
                            var sequenceCount = 0
                            if (c == Helper.getLTRChar(editor)[0]) {
                                sequenceCount = 1
                            } else if (c == '\uFFFC') {
                                sequenceCount = 2
                                pos -= 1
                            }
                            replace.append("\n")
                            replace.append(Helper.getLTRChar(editor))
                            replace.append(newText)
                            replace.append("\n")
                            otherRemove = replace.length - sequenceCount
                        }
                        val ck = SpannableStringBuilder(editable)
                        ck.insert(max(0, pos), replace)
                        editor.setText(ck)
                        val position = oldString + otherRemove
                        editor.setSelection(min(position, editor.length()))
                        return commitText("", newCursorPosition)
                    }
                } else {
                    mCommitSelectText = true
                }
            }
            return super.setComposingText(newText, newCursorPosition)
        }
    }
}
