/*
 * Tracks rich-text formatting for the current editor selection without real views: mock buttons
 * hold checked flags, and a style map records which styles apply. The editor first calls start(),
 * which backs up the previous style map and opens an empty one. It then calls the setters, which
 * fill the buttons and the map, and finally submit(). submit() compares the three bullet and
 * number list entries against the backup and posts a delayed message, and the main-looper handler
 * passes that result on to the registered UpdateToolbarState. mockClick() handles style requests
 * by tag. It updates button state, forwards effects to the RTToolbarListener, and for lists, task
 * lists and text size also edits spans in the editor directly.
 */
package com.transsion.notebook.widget.neweditor

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.Layout
import android.text.Layout.Alignment
import android.text.Spanned
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner

import androidx.core.graphics.ColorUtils

import com.onegravity.rteditor.R
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.RTToolbar
import com.onegravity.rteditor.RTToolbar.OnSelectionChangedListener
import com.onegravity.rteditor.RTToolbar.UpdateToolbarState
import com.onegravity.rteditor.RTToolbarListener
import com.onegravity.rteditor.api.RTApi
import com.onegravity.rteditor.effects.Effects
import com.onegravity.rteditor.fonts.RTTypeface
import com.onegravity.rteditor.spans.AbsoluteSizeSpan
import com.onegravity.rteditor.spans.BaseListItemSpan
import com.onegravity.rteditor.spans.BoldSpan
import com.onegravity.rteditor.spans.ForegroundColorSpan
import com.onegravity.rteditor.spans.IndentationSpan
import com.onegravity.rteditor.spans.TaskListSpan
import com.onegravity.rteditor.toolbar.RTToolbarMockButton
import com.onegravity.rteditor.toolbar.spinner.ColorSpinnerItem
import com.onegravity.rteditor.toolbar.spinner.FontSizeSpinnerItem
import com.onegravity.rteditor.toolbar.spinner.FontSpinnerItem
import com.onegravity.rteditor.toolbar.spinner.SpinnerItemAdapter
import com.onegravity.rteditor.utils.Helper
import com.onegravity.rteditor.utils.Selection
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.utils.ViewUtils
import com.transsion.notebook.widget.controller.StyleToolbar.StyleItem
import com.transsion.notebook.widget.controller.TextFormatType

import kotlin.math.min

class NewEditorToolbar : RTToolbar, View.OnClickListener {

    /**
     * Mock buttons only carry a checked flag and a text-style type; the setters write them from
     * the selection and mockClick writes them from user requests.
     */
    private val boldButton = RTToolbarMockButton()
    private val italicButton = RTToolbarMockButton()
    private val underlineButton = RTToolbarMockButton()
    private val strikeButton = RTToolbarMockButton()
    private val superscriptButton = RTToolbarMockButton()
    private val subscriptButton = RTToolbarMockButton()
    private val alignLeftButton = RTToolbarMockButton()
    private val alignCenterButton = RTToolbarMockButton()
    private val alignRightButton = RTToolbarMockButton()
    private val bulletButton = RTToolbarMockButton()
    private val lineBulletButton = RTToolbarMockButton()
    private val numberButton = RTToolbarMockButton()

    private val bgColorButton = RTToolbarMockButton()
    private val fontColorButton = RTToolbarMockButton()
    private val taskListButton = RTToolbarMockButton()

    private var taskListChecked = false

    /**
     * getId() returns this fixed value in place of any view id.
     */
    private var toolbarId = 0x2537
    private var toolbarContainer: ViewGroup? = null
    private var fontSpinner: Spinner? = null
    private var fontSizeSpinner: Spinner? = null
    private var fontColorSpinner: Spinner? = null
    private var bgColorSpinner: Spinner? = null
    private var fontAdapter: SpinnerItemAdapter? = null
    private var fontSizeAdapter: SpinnerItemAdapter? = null
    private var fontColorAdapter: SpinnerItemAdapter? = null
    private var bgColorAdapter: SpinnerItemAdapter? = null

    /**
     * styleMap is replaced by a new empty map on every start() and filled by the setters.
     * backupMap keeps the previous pass's entries so submit() can detect list changes. Both stay
     * null until the first start(), and until then the styleMap?.put calls in the setters do
     * nothing.
     */
    private var styleMap: MutableMap<StyleItem, Boolean>? = null
    private var backupMap: MutableMap<StyleItem, Boolean>? = null

    /**
     * Set only by start(); every span edit in this class is skipped or falls back to Selection(0,
     * 0) while it is null.
     */
    private var richTextEditor: RTEditText? = null

    fun getStyleMap(): MutableMap<StyleItem, Boolean>? {
        return this.styleMap
    }

    /**
     * Called from the handler about 100 ms after submit(), with a flag saying whether any list
     * style changed.
     */
    private var updateState: UpdateToolbarState? = null
    private var selectionListener: OnSelectionChangedListener? = null

    private var toolbarListener: RTToolbarListener? = null

    /**
     * Delay in milliseconds between submit() and the queued toolbar update; updateWhat and
     * clearWhat are the message codes the handler tells apart.
     */
    private val updateDelay = 100L
    private val updateWhat = 0x00000001
    private val clearWhat = 0x00000002

    /**
     * Toolbar update handler.
     */
    @SuppressLint("HandlerLeak")
    private val updateHandler =
        object : Handler(Looper.getMainLooper()) {
            // Runs on the main looper, so the update callback always runs on the UI thread
            // whatever thread called submit().
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)

                if (msg.what == updateWhat) {
                    // obj is set to this toolbar by submit(), and arg1 is 1111 only when submit()
                    // saw a list style change; that comparison becomes the boolean passed below.
                    val toolbar = msg.obj as NewEditorToolbar
                    // execute toolbar update in variable updateState
                    updateState?.updateToolbarState(toolbar, msg.arg1 == 1111)
                } else if (msg.what == clearWhat) {
                    // A clearWhat message drops every pending update message that has not run yet.
                    removeMessages(updateWhat)
                }
            }
        }

    /**
     * remove Span(title/body title) which text size not equal size(title/body title)
     */
    private fun removeTitleSizeSpans() {
        // Works on the whole paragraphs around the selection, not just the selected characters,
        // and does nothing if no editor is attached.
        val rtEditText = this.richTextEditor ?: return
        val paragraph = rtEditText.paragraphsInSelection
        // Body text size in pixels; any AbsoluteSizeSpan of another size is treated as heading
        // styling and removed.
        val normalTextSize = RTApi.getApplicationContext().resources.getDimensionPixelSize(R.dimen.title_body)
        val absoluteSizeSpans =
            rtEditText.editableText.getSpans(paragraph.start(), paragraph.end(), AbsoluteSizeSpan::class.java)
        if (absoluteSizeSpans.isNotEmpty()) {
            for (span in absoluteSizeSpans) {
                // For example, a 24px heading span in a paragraph whose body size differs is
                // removed, while a span already at body size is kept along with its bold.
                if (span.size != normalTextSize) {
                    rtEditText.editableText.removeSpan(span)
                    // Every BoldSpan in the paragraphs goes with the heading size. After the first
                    // off-size span, later passes find no bold left to remove.
                    val find =
                        rtEditText.editableText.getSpans(
                            paragraph.start(),
                            paragraph.end(),
                            BoldSpan::class.java
                        )
                    if (find.isNotEmpty()) {
                        for (boldSpan in find) {
                            rtEditText.editableText.removeSpan(boldSpan)
                        }
                    }
                }
            }
        }
    }

    /**
     * fix Span text which alpha not equal 255.
     */
    private fun removeForegroundAlphaSpans(editable: Editable, selection: Selection) {
        // getSpans returns spans that overlap the range, so a color span reaching past the
        // selection is replaced over its full original extent.
        val spans =
            editable.getSpans(selection.start(), selection.end(), ForegroundColorSpan::class.java)
        spans.forEach {
            val color = it.foregroundColor
            val alpha = Color.alpha(color)
            // Only translucent colors are touched, such as the 0x80 alpha that the text-color
            // branch of mockClick applies inside checked task items.
            if (alpha != 0xff) {
                val opaque = ColorUtils.setAlphaComponent(color, 0xff)
                val start = editable.getSpanStart(it)
                val end = editable.getSpanEnd(it)
                // The color is first made fully opaque (0x80FF0000 becomes 0xFFFF0000), then
                // passed through Helper.convertColorByBg before it is stored.
                val newColor = Helper.convertColorByBg(opaque)
                // The new span is added at the old span's bounds before the old one is removed, so
                // the text is never left without a color span.
                editable.setSpan(ForegroundColorSpan(newColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                editable.removeSpan(it)
            }
        }
    }

    /**
     * Clears only the three alignment buttons; list branches call it when a list is applied.
     */
    private fun uncheckStyleButtons() {
        alignLeftButton.isChecked = false
        alignCenterButton.isChecked = false
        alignRightButton.isChecked = false
    }

    /**
     * Find a given color in the spinner adapter and select it
     */
    private fun selectColorInSpinner(color: Int, spinner: Spinner, adapter: SpinnerItemAdapter) {
        // Matching ignores alpha: 0x80FF0000 finds an item whose color is 0xFFFF0000. Empty items
        // are skipped, the first match wins, and if nothing matches the spinner keeps its current
        // row.
        val clearAlphaMask = 0x00FFFFFF
        val rgb = color and clearAlphaMask

        for (i in 0 until adapter.count) {
            val spinnerItem = adapter.getItem(i) as ColorSpinnerItem
            if (!spinnerItem.isEmpty && rgb == spinnerItem.color and clearAlphaMask) {
                // select (the mock) row in the spinner and update the spinner adapter
                adapter.setSelectedItem(i)
                spinner.setSelection(i)
                break
            }
        }
    }

    override fun getId(): Int {
        return this.toolbarId
    }

    override fun getToolbarContainer(): ViewGroup? {
        return this.toolbarContainer
    }

    /**
     * Entry point for style requests. tag selects the format, checked is the requested state for
     * toggles, and extraFlag carries a StyleItem value for size and colors.
     */
    override fun mockClick(tag: Int, checked: Boolean, extraFlag: Any?) {
        // Without a listener the request is ignored entirely, including the button state changes.
        if (toolbarListener == null) {
            return
        }
        // 12345 is the same text-style type setTaskList() stamps on taskListButton. This branch
        // toggles the button's own state and ignores checked.
        if (tag == 12345) {
            // task ignore CharacterStyle check toggle
            val section = this.richTextEditor?.paragraphsInSelection ?: Selection(0, 0)
            // Turning the task list on first drops heading sizes and their bold in the affected
            // paragraphs.
            if (taskListButton.isChecked) {
                taskListButton.isChecked = false
            } else {
                removeTitleSizeSpans()
                taskListButton.isChecked = true
            }

            // The task-list effect is applied between ignoreToggleCase and registerToggleCase, the
            // same bracket the list branches use.
            this.richTextEditor?.ignoreToggleCase()
            this.toolbarListener?.onEffectSelected(
                Effects.TASK_LIST_EFFECT,
                Pair<Boolean, Void>(taskListButton.isChecked, null)
            )
            this.richTextEditor?.registerToggleCase()

            // Once a task list is on, the other three list buttons are cleared, keeping at most
            // one list type checked in the toolbar.
            this.richTextEditor?.refresh()
            if (taskListButton.isChecked) {
                numberButton.isChecked = false
                lineBulletButton.isChecked = false
                bulletButton.isChecked = false
            }

            // section was read before the effect ran, so translucent colors are made opaque over
            // the paragraphs as they were before the task list was removed.
            if (!taskListButton.isChecked && this.richTextEditor != null) {
                val editable = this.richTextEditor?.editableText as Editable
                removeForegroundAlphaSpans(editable, section)
            }
            if (taskListButton.isChecked) {
                NoteAnalytics.getInstance().trackNoteTodo()
            } else {
                NoteAnalytics.getInstance().trackNoteTodoCancel()
            }
            return
        }

        when (TextFormatType.fromValue(tag)) {
            // The simple character styles copy the requested state onto their button and forward
            // it unchanged as the effect value.
            TextFormatType.TYPE_BOLD -> {
                boldButton.isChecked = checked
                toolbarListener?.onEffectSelected(Effects.BOLD, boldButton.isChecked)
            }

            TextFormatType.TYPE_ITALIC -> {
                italicButton.isChecked = checked
                toolbarListener?.onEffectSelected(Effects.ITALIC, italicButton.isChecked)
            }

            TextFormatType.TYPE_UNDERLINE -> {
                underlineButton.isChecked = checked
                toolbarListener?.onEffectSelected(Effects.UNDERLINE, underlineButton.isChecked)
            }

            TextFormatType.TYPE_STRIKE_THROUGH -> {
                strikeButton.isChecked = checked
                toolbarListener?.onEffectSelected(Effects.STRIKETHROUGH, strikeButton.isChecked)
            }

            // The three alignment cases keep exactly one alignment button checked; ALIGN_OPPOSITE
            // is sent for right alignment.
            TextFormatType.TYPE_ALIGN_LEFT -> {
                alignLeftButton.isChecked = true
                alignCenterButton.isChecked = false
                alignRightButton.isChecked = false
                toolbarListener?.onEffectSelected(Effects.ALIGNMENT, Alignment.ALIGN_NORMAL)
            }

            TextFormatType.TYPE_ALIGN_CENTER -> {
                alignLeftButton.isChecked = false
                alignCenterButton.isChecked = true
                alignRightButton.isChecked = false
                toolbarListener?.onEffectSelected(Effects.ALIGNMENT, Alignment.ALIGN_CENTER)
            }

            TextFormatType.TYPE_ALIGN_RIGHT -> {
                alignLeftButton.isChecked = false
                alignCenterButton.isChecked = false
                alignRightButton.isChecked = true
                toolbarListener?.onEffectSelected(Effects.ALIGNMENT, Alignment.ALIGN_OPPOSITE)
            }

            TextFormatType.TYPE_SORT_CIRCLE -> {
                // Paragraph range captured before the list effect changes the text; it falls back
                // to an empty range when no editor is attached.
                val section = this.richTextEditor?.paragraphsInSelection ?: Selection(0, 0)
                bulletButton.isChecked = checked
                //If the user selects to cancel, the following operations are not required
                val cancel = bulletButton.isChecked
                // cancel holds the new checked state, so heading spans are removed only when the
                // bullet list is being applied.
                if (cancel) {
                    removeTitleSizeSpans()
                }
                // Lists should ignore CharacterStyle checks
                richTextEditor?.ignoreToggleCase()
                // Pair(cancel, null) tells the listener whether to apply (true) or remove (false)
                // the bullet list.
                toolbarListener?.onEffectSelected(Effects.BULLET, Pair<Boolean, Void>(cancel, null))
                richTextEditor?.registerToggleCase()
                // Unlike the task-list branch, translucent colors are made opaque here whether the
                // list is applied or removed, and the editor is then refreshed.
                if (this.richTextEditor != null) {
                    val editable = this.richTextEditor?.editableText as Editable
                    removeForegroundAlphaSpans(editable, section)
                    richTextEditor!!.refresh()
                }

                // Applying a bullet list clears the alignment buttons and the other list types in
                // the toolbar state.
                if (cancel) {
                    uncheckStyleButtons()
                    numberButton.isChecked = false
                    lineBulletButton.isChecked = false
                    taskListButton.isChecked = false
                }
            }

            TextFormatType.TYPE_SORT_NUMBER -> {
                val section = this.richTextEditor?.paragraphsInSelection ?: Selection(0, 0)
                numberButton.isChecked = checked
                // Same flow as the bullet branch, with the NUMBER effect and the other list
                // buttons cleared when numbering is applied.
                val cancel = numberButton.isChecked
                if (cancel) {
                    removeTitleSizeSpans()
                }
                // Lists should ignore CharacterStyle checks
                richTextEditor?.ignoreToggleCase()
                toolbarListener?.onEffectSelected(Effects.NUMBER, Pair<Boolean, Void>(cancel, null))
                richTextEditor?.registerToggleCase()
                if (this.richTextEditor != null) {
                    val editable = this.richTextEditor?.editableText as Editable
                    removeForegroundAlphaSpans(editable, section)
                    richTextEditor!!.refresh()
                }

                if (cancel) {
                    uncheckStyleButtons()
                    bulletButton.isChecked = false
                    lineBulletButton.isChecked = false
                    taskListButton.isChecked = false
                }
            }

            // Same flow as the bullet branch for the LINE_BULLET list type.
            TextFormatType.TYPE_SORT_ROUND_RECT -> {
                val section = this.richTextEditor?.paragraphsInSelection ?: Selection(0, 0)
                lineBulletButton.isChecked = checked
                //If the user selects to cancel, the following operations are not required
                val cancel = lineBulletButton.isChecked
                if (cancel) {
                    removeTitleSizeSpans()
                }
                // Lists should ignore CharacterStyle checks
                richTextEditor?.ignoreToggleCase()
                toolbarListener?.onEffectSelected(
                    Effects.LINE_BULLET,
                    Pair<Boolean, Void>(cancel, null)
                )
                richTextEditor?.registerToggleCase()
                if (this.richTextEditor != null) {
                    val editable = this.richTextEditor?.editableText as Editable
                    removeForegroundAlphaSpans(editable, section)
                    richTextEditor!!.refresh()
                }

                if (cancel) {
                    uncheckStyleButtons()
                    numberButton.isChecked = false
                    bulletButton.isChecked = false
                    taskListButton.isChecked = false
                }
            }

            // Indents by one leading-margin step from Helper; the back-indent branch sends the
            // same amount negated.
            TextFormatType.TYPE_FORWARD_INDENT -> {
                this.toolbarListener?.onEffectSelected(
                    Effects.INDENTATION,
                    Helper.getIndentationLeadingMargin()
                )
            }

            TextFormatType.TYPE_BACK_INDENT -> {
                richTextEditor?.ignoreToggleCase()
                this.toolbarListener
                    ?.onEffectSelected(
                        Effects.INDENTATION,
                        -Helper.getIndentationLeadingMargin()
                    )
                richTextEditor?.registerToggleCase()
            }

            TextFormatType.TYPE_TEXT_SIZE -> {
                // Body text size in pixels, used when the StyleItem carries no value.
                val normalTextSize =
                    RTApi.getApplicationContext().resources.getDimensionPixelSize(R.dimen.title_body)
                // Anything other than a StyleItem in extraFlag makes this branch do nothing,
                // including no refresh.
                val fontSize = if (extraFlag !is StyleItem) null else extraFlag
                fontSize?.apply {
                    // All span work below is limited to the whole paragraphs covering the
                    // selection.
                    val section = this@NewEditorToolbar.richTextEditor?.paragraphsInSelection
                    section?.apply {
                        // The size spans are read before the FONTSIZE effect is sent, so the
                        // cleanup below runs only if the paragraphs already had size spans.
                        val absoluteSizeSpans =
                            this@NewEditorToolbar.richTextEditor?.editableText?.getSpans(
                                start(),
                                end(),
                                AbsoluteSizeSpan::class.java
                            )
                        Log.d(
                            "TYPE_TEXT_SIZE",
                            "section: ${start()}, ${end()}  ${absoluteSizeSpans?.size}"
                        )
                        //update size
                        this@NewEditorToolbar.toolbarListener?.onEffectSelected(
                            Effects.FONTSIZE,
                            value?.toInt() ?: normalTextSize
                        )
                        // The value string is parsed with toInt(), so a non-numeric value throws
                        // NumberFormatException. Without a value this is the body size.
                        val newSize = value?.toInt() ?: normalTextSize
                        // Bold is rebuilt so that only heading-sized paragraphs are bold. Each
                        // overlapping BoldSpan is removed, and any part outside the paragraph
                        // range is put back.
                        if (absoluteSizeSpans?.isNotEmpty() == true) {
                            //bold
                            val find = this@NewEditorToolbar.richTextEditor?.editableText?.getSpans(
                                start(),
                                end(),
                                BoldSpan::class.java
                            )
                            if (find?.isNotEmpty() == true) {
                                for (boldSpan in find) {
                                    // Bounds are read before removeSpan, because a removed span no
                                    // longer has a start or end in the text.
                                    val findStart = this@NewEditorToolbar.richTextEditor?.editableText?.getSpanStart(boldSpan)!!
                                    val findEnd = this@NewEditorToolbar.richTextEditor?.editableText?.getSpanEnd(boldSpan)!!
                                    this@NewEditorToolbar.richTextEditor?.editableText?.removeSpan(boldSpan)
                                    // Example: bold 0..30 over a paragraph range 10..20 is split
                                    // into bold 0..10 and bold 20..30; the part inside the
                                    // paragraphs is dropped.
                                    if (findStart in 0..<this.start()) {
                                        this@NewEditorToolbar.richTextEditor?.editableText?.setSpan(
                                            BoldSpan(),
                                            findStart,
                                            this.start(),
                                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                        )
                                    }
                                    // The trailing part is restored only when the bold ran past
                                    // the paragraph end and still lies inside the text.
                                    if (findEnd <= this@NewEditorToolbar.richTextEditor?.editableText!!.length && findEnd > this.end()) {
                                        this@NewEditorToolbar.richTextEditor?.editableText?.setSpan(
                                            BoldSpan(),
                                            this.end(),
                                            findEnd,
                                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                        )
                                    }
                                }
                            }
                            // The toolbar's bold state is reset first and is set again only when a
                            // heading size is applied.
                            this@NewEditorToolbar.setBold(false)
                            // Any size other than the body size makes the whole paragraph bold,
                            // with the end clamped to the text length.
                            if (newSize != normalTextSize) {
                                this@NewEditorToolbar.richTextEditor?.editableText?.setSpan(
                                    BoldSpan(),
                                    start(),
                                    min(
                                        this.end(),
                                        this@NewEditorToolbar.richTextEditor?.editableText!!.length
                                    ),
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                this@NewEditorToolbar.setBold(true)
                            }

                            //remove bullet、number、tasklist style
                            if (newSize != normalTextSize) {
                                // Heading sizes cannot coexist with lists or indentation in these
                                // paragraphs, so those spans are stripped here.
                                val editable =
                                    this@NewEditorToolbar.richTextEditor?.editableText as Editable
                                val listSpan = editable.getSpans(
                                    start(),
                                    end(),
                                    BaseListItemSpan::class.java
                                )
                                for (span in listSpan) {
                                    editable.removeSpan(span)
                                }
                                val indentations = editable.getSpans(
                                    start(),
                                    end(),
                                    IndentationSpan::class.java
                                )
                                for (span in indentations) {
                                    editable.removeSpan(span)
                                }

                                // Colors made translucent by checked task items become opaque
                                // again once the list is gone.
                                removeForegroundAlphaSpans(editable, section)
                            }
                        }
                    }
                    // The refresh runs for every StyleItem request, even when no span changed.
                    this@NewEditorToolbar.richTextEditor?.apply {
                        this.refresh()
                    }
                }
            }

            TextFormatType.TYPE_TEXT_COLOR -> {
                // A non-StyleItem extraFlag makes the text-color request a no-op.
                val colorItem =
                    if (extraFlag !is StyleItem) null else extraFlag
                colorItem?.apply {
                    fontColorButton.isChecked = checked
                    // value must be a string Color.parseColor accepts, such as "#FF0000";
                    // otherwise it throws IllegalArgumentException.
                    var useColor = Color.parseColor(this.value)
                    val section = this@NewEditorToolbar.richTextEditor?.paragraphsInSelection
                    // Only the first TaskListSpan found in the paragraphs decides whether the
                    // color is dimmed.
                    var taskSpan : TaskListSpan? = null
                    section?.apply {
                        val taskSpans = this@NewEditorToolbar.richTextEditor?.editableText?.getSpans(
                            start(),
                            end(),
                            TaskListSpan::class.java
                        )
                        taskSpan = taskSpans?.firstOrNull()
                    }
                    taskSpan?.apply {
                        if (this.getChecked()) {
                            // Inside a checked task item the color gets alpha 0x80, so "#FF0000"
                            // is sent as 0x80FF0000.
                            useColor = ColorUtils.setAlphaComponent(useColor, 0x80)
                        }
                    }
                    this@NewEditorToolbar.toolbarListener?.onEffectSelected(Effects.FONTCOLOR, useColor)
                }
            }

            TextFormatType.TYPE_TEXT_BACKGROUND_COLOR -> {
                val colorItem =
                    if (extraFlag !is StyleItem) null else extraFlag
                colorItem?.apply {
                    bgColorButton.isChecked = checked
                    // An unchecked request sends null as the effect value to remove the background
                    // color rather than set one.
                    if (checked) {
                        toolbarListener?.onEffectSelected(
                            Effects.BGCOLOR,
                            Color.parseColor(this.value)
                        )
                    } else {
                        toolbarListener?.onEffectSelected(Effects.BGCOLOR, null)
                    }
                }
            }

            TextFormatType.TYPE_NORMAL -> {
                TODO()
            }

            else -> {

            }
        }
    }

    override fun onClick(proxy: View) {
    }

    /**
     * The base class handles the change first, then the optional external listener is told.
     */
    override fun onSelectionChanged(editor: RTEditText, selStart: Int, selEnd: Int) {
        super.onSelectionChanged(editor, selStart, selEnd)
        selectionListener?.onSelectionChanged(editor, selStart, selEnd)
    }

    /**
     * Resets the background color button, its style-map entry and, when present, the spinner to
     * row 0.
     */
    override fun removeBGColor() {
        bgColorButton.isChecked = false
        bgColorButton.setTextStyleType(TextFormatType.TYPE_TEXT_BACKGROUND_COLOR.value)
        styleMap?.remove(StyleItem(TextFormatType.TYPE_TEXT_BACKGROUND_COLOR))
        if (bgColorSpinner != null) {
            bgColorAdapter!!.setSelectedItem(0)
            bgColorSpinner!!.setSelection(0)
        }
    }

    /**
     * Only the spinner is reset; the TYPE_TEXT_COLOR style-map entry and button are left as they
     * are.
     */
    override fun removeFontColor() {
        if (fontColorSpinner != null) {
            fontColorAdapter!!.setSelectedItem(0)
            fontColorSpinner!!.setSelection(0)
        }
    }

    override fun removeToolbarListener() {
        toolbarListener = null
    }

    /**
     * Each alignment updates all three buttons, but only the checked one gets a style-map entry;
     * other alignments leave everything unchanged.
     */
    override fun setAlignment(alignment: Layout.Alignment) {
        when (alignment) {
            Alignment.ALIGN_NORMAL -> {
                alignLeftButton.isChecked = true
                alignLeftButton.setTextStyleType(TextFormatType.TYPE_ALIGN_LEFT.intValue)
                styleMap?.put(StyleItem(TextFormatType.TYPE_ALIGN_LEFT), true)
                alignCenterButton.isChecked = false
                alignCenterButton.setTextStyleType(TextFormatType.TYPE_ALIGN_CENTER.intValue)
                alignRightButton.isChecked = false
                alignRightButton.setTextStyleType(TextFormatType.TYPE_ALIGN_RIGHT.intValue)
            }

            Alignment.ALIGN_OPPOSITE -> {
                alignLeftButton.isChecked = false
                alignLeftButton.setTextStyleType(TextFormatType.TYPE_ALIGN_LEFT.intValue)
                alignCenterButton.isChecked = false
                alignCenterButton.setTextStyleType(TextFormatType.TYPE_ALIGN_CENTER.intValue)
                alignRightButton.isChecked = true
                alignRightButton.setTextStyleType(TextFormatType.TYPE_ALIGN_RIGHT.intValue)
                styleMap?.put(StyleItem(TextFormatType.TYPE_ALIGN_RIGHT), true)
            }

            Alignment.ALIGN_CENTER -> {
                alignLeftButton.isChecked = false
                alignLeftButton.setTextStyleType(TextFormatType.TYPE_ALIGN_LEFT.intValue)
                alignCenterButton.isChecked = true
                alignCenterButton.setTextStyleType(TextFormatType.TYPE_ALIGN_CENTER.intValue)
                styleMap?.put(StyleItem(TextFormatType.TYPE_ALIGN_CENTER), true)
                alignRightButton.isChecked = false
                alignRightButton.setTextStyleType(TextFormatType.TYPE_ALIGN_RIGHT.intValue)
            }
            else -> {}
        }
    }

    /**
     * The old background entry is removed before the new one is put in, because the new key
     * carries the color as a hex string.
     */
    override fun setBGColor(color: Int) {
        bgColorButton.isChecked = true
        bgColorButton.setTextStyleType(TextFormatType.TYPE_TEXT_BACKGROUND_COLOR.value)
        styleMap?.remove(StyleItem(TextFormatType.TYPE_TEXT_BACKGROUND_COLOR))
        styleMap?.put(
            StyleItem(
                TextFormatType.TYPE_TEXT_BACKGROUND_COLOR,
                value = ViewUtils.colorToHex(color)
            ),
            true
        )
        // The style map is updated even when there is no spinner; only the spinner selection is
        // skipped.
        if (bgColorSpinner == null) {
            return
        }
        selectColorInSpinner(color, bgColorSpinner!!, bgColorAdapter!!)
    }

    /**
     * Called by the editor while reporting the selection, and by the text-size branch of mockClick
     * to reset or set bold.
     */
    override fun setBold(bold: Boolean) {
        boldButton.isChecked = bold
        boldButton.setTextStyleType(TextFormatType.TYPE_BOLD.intValue)
        styleMap?.put(StyleItem(TextFormatType.TYPE_BOLD), bold)
    }

    override fun setBullet(bullet: Boolean) {
        bulletButton.isChecked = bullet
        bulletButton.setTextStyleType(TextFormatType.TYPE_SORT_CIRCLE.intValue)
        styleMap?.put(StyleItem(TextFormatType.TYPE_SORT_CIRCLE), bullet)
    }

    /**
     * With a font, the first spinner row whose typeface equals it is selected, and no match leaves
     * the spinner as is. A null font selects row 0.
     */
    override fun setFont(font: RTTypeface?) {
        if (fontSpinner == null) {
            return
        }
        if (font != null) {
            //If a valid font is given, select it in the spinner
            for (i in 0 until fontAdapter!!.count) {
                val spinnerItem: FontSpinnerItem = fontAdapter!!.getItem(
                    i
                ) as FontSpinnerItem
                if (font == spinnerItem.getTypeface()) {
                    //select (the mock) row in the spinner and update the spinner adapter
                    fontAdapter!!.setSelectedItem(i)
                    fontSpinner!!.setSelection(i)
                    break
                }
            }
        } else {
            //No valid inline font: just select the default font in the spinner
            fontAdapter!!.setSelectedItem(0)
            fontSpinner!!.setSelection(0)
        }
    }

    /**
     * Replaces the text-color entry with one holding the color as hex, then selects the matching
     * spinner row if a spinner exists.
     */
    override fun setFontColor(color: Int) {
        styleMap?.remove(StyleItem(TextFormatType.TYPE_TEXT_COLOR))
        styleMap?.put(
            StyleItem(
                TextFormatType.TYPE_TEXT_COLOR,
                value = ViewUtils.colorToHex(color)
            ),
            true
        )
        if (fontColorSpinner == null) {
            return
        }
        selectColorInSpinner(color, fontColorSpinner!!, fontColorAdapter!!)
    }

    /**
     * The style map stores the raw size, while the spinner title and row matching use the value
     * from Helper.convertSpToPx.
     */
    override fun setFontSize(size: Int) {
        styleMap?.remove(StyleItem(TextFormatType.TYPE_TEXT_SIZE))
        styleMap?.put(
            StyleItem(TextFormatType.TYPE_TEXT_SIZE, value = size.toString()),
            true
        )
        if (fontSizeSpinner != null) {
            // Only sizes above zero are looked up; zero or a negative size clears the title and
            // selects row 0.
            if (size > 0) {
                val spSize = Helper.convertSpToPx(size)
                val sizeString = spSize.toString()
                //update spinner header
                fontSizeAdapter!!.updateSpinnerTitle(sizeString)
                for (i in 0 until fontSizeAdapter!!.count) {
                    val spinnerItem: FontSizeSpinnerItem = fontSizeAdapter!!.getItem(
                        i
                    ) as FontSizeSpinnerItem
                    // The title is updated even when no row matches the converted size, so the
                    // header can show a size that is not in the list.
                    if (spSize == spinnerItem.getFontSize()) {
                        //select (the mock) row in the spinner and update the spinner adapter
                        fontSizeAdapter!!.setSelectedItem(i)
                        fontSizeSpinner!!.setSelection(i)
                        break
                    }
                }
            } else {
                //None size: just select the default size in the spinner
                fontSizeAdapter!!.updateSpinnerTitle("")
                fontSizeAdapter!!.setSelectedItem(0)
                fontSizeSpinner!!.setSelection(0)
            }
        }
    }

    /**
     * Records the indentation count as a string value under the forward-indent key; no button is
     * involved.
     */
    override fun setIndentNum(num: Int) {
        styleMap?.remove(StyleItem(TextFormatType.TYPE_FORWARD_INDENT))
        styleMap?.put(
            StyleItem(TextFormatType.TYPE_FORWARD_INDENT, value = num.toString()),
            true
        )
    }

    override fun setItalic(italic: Boolean) {
        italicButton.isChecked = italic
        italicButton.setTextStyleType(TextFormatType.TYPE_ITALIC.intValue)
        styleMap?.put(StyleItem(TextFormatType.TYPE_ITALIC), italic)

    }

    override fun setLineBullet(bullet: Boolean) {
        lineBulletButton.isChecked = bullet
        lineBulletButton.setTextStyleType(TextFormatType.TYPE_SORT_ROUND_RECT.intValue)
        styleMap?.put(StyleItem(TextFormatType.TYPE_SORT_ROUND_RECT), bullet)
    }

    override fun setNumber(number: Boolean) {
        numberButton.isChecked = number
        numberButton.setTextStyleType(TextFormatType.TYPE_SORT_NUMBER.intValue)
        styleMap?.put(StyleItem(TextFormatType.TYPE_SORT_NUMBER), number)
    }

    override fun setOnSelectionChangedListener(listener: OnSelectionChangedListener?) {
        selectionListener = listener
    }

    override fun setStrikethrough(strikethrough: Boolean) {
        strikeButton.isChecked = strikethrough
        strikeButton.setTextStyleType(TextFormatType.TYPE_STRIKE_THROUGH.intValue)
        styleMap?.put(StyleItem(TextFormatType.TYPE_STRIKE_THROUGH), strikethrough)
    }

    /**
     * Subscript and superscript only set their mock buttons; neither is written to the style map.
     */
    override fun setSubscript(subscript: Boolean) {
        subscriptButton.isChecked = subscript
    }

    override fun setSuperscript(superscript: Boolean) {
        superscriptButton.isChecked = superscript
    }

    /**
     * Stamps the task-list button with the same tag 12345 that mockClick checks for its task-list
     * branch.
     */
    override fun setTaskList(taskList: Boolean) {
        taskListButton.isChecked = taskList
        taskListButton.setTextStyleType(12345)
        taskListChecked = taskList
        styleMap?.put(StyleItem(TextFormatType.TYPE_TASK_LIST), taskList)
    }

    override fun setToolbarContainer(container: ViewGroup?) {
        toolbarContainer = container
    }

    override fun setToolbarListener(listener: RTToolbarListener?) {
        toolbarListener = listener
    }

    override fun setUnderline(underline: Boolean) {
        underlineButton.isChecked = underline
        underlineButton.setTextStyleType(TextFormatType.TYPE_UNDERLINE.intValue)
        styleMap?.put(StyleItem(TextFormatType.TYPE_UNDERLINE), underline)
    }

    /**
     * Begins a reporting pass for this editor. The current entries are copied to backupMap, then
     * styleMap is replaced with an empty map for the setters to fill before submit().
     */
    override fun start(rtEditText: RTEditText) {
        this.richTextEditor = rtEditText
        // backupMap is created once and then reused and cleared on every pass.
        if (backupMap == null) {
            backupMap = mutableMapOf()
        }
        backupMap?.clear()
        styleMap?.forEach {
            backupMap?.put(it.key, it.value)
        }
        // Clearing before reassigning also empties the map object that getStyleMap() returned
        // earlier.
        styleMap?.clear()
        styleMap = mutableMapOf()
    }

    /**
     * Ends a reporting pass started by start(); the base class runs first.
     */
    override fun submit() {
        super.submit()
        // Only the three bullet and number list entries are compared; task list and other styles
        // do not affect the flag.
        val oldBullet = backupMap?.get(StyleItem(TextFormatType.TYPE_SORT_CIRCLE))
        val oldNumber = backupMap?.get(StyleItem(TextFormatType.TYPE_SORT_NUMBER))
        val oldRoundBullet = backupMap?.get(StyleItem(TextFormatType.TYPE_SORT_ROUND_RECT))

        val newBullet = styleMap?.get(StyleItem(TextFormatType.TYPE_SORT_CIRCLE))
        val newNumber = styleMap?.get(StyleItem(TextFormatType.TYPE_SORT_NUMBER))
        val newRoundBullet = styleMap?.get(StyleItem(TextFormatType.TYPE_SORT_ROUND_RECT))
        val message = updateHandler.obtainMessage(updateWhat)
        // A missing entry on one side and false on the other count as a change, because null !=
        // false.
        if (oldBullet != newBullet || oldNumber != newNumber || oldRoundBullet != newRoundBullet) {
            message.arg1 = 1111
        }
        // Each submit posts its own message; earlier pending ones are not removed here, so quick
        // successive passes each trigger an update.
        message.obj = this
        updateHandler.sendMessageDelayed(message, updateDelay)
    }

    /**
     * Accepts null, in which case queued updates still arrive but call nothing.
     */
    override fun updateToolbarState(state: UpdateToolbarState?) {
        updateState = state
    }
}
