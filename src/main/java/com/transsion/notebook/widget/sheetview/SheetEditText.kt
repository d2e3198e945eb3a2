/*
 * An EditText for sheet cells that reports each text edit to a SheetTextListener, with spannable
 * snapshots and selections from before and after the change. The watcher's beforeTextChanged
 * stores the old selection, text and a spannable copy. afterTextChanged passes these, a fresh copy
 * and the current selection to the listener. Reporting stays off until registerTextChanges runs,
 * and ignoreTextChanges turns it off again. The wrapped input connection hands Enter to the bound
 * SheetEditView, and focus is refused while the bound SheetView is flinging.
 */
package com.transsion.notebook.widget.sheetview

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

class SheetEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : androidx.appcompat.widget.AppCompatEditText(context, attrs) {

    /**
     * Starts true, so no edits are reported until setSheetEditTextListener or registerTextChanges
     * clears it.
     */
    private var ignoreChanges = true
    private var sheetEditView: SheetEditView? = null
    private var sheetView: SheetView? = null
    private var inputConnection: SheetInputConnection? = null
    private var textBeforeChange = ""
    private var lastText: String? = null
    private var onTextChangeListener: TextWatcher? = null

    private val textWatcher = TextChangeWatcher()
    private var spannableSnapshot: Spannable? = null
    private var sheetEditTextListener: SheetTextListener? = null
    private var startSelection: Int = 0
    private var endSelection: Int = 0

    private var touchSlop: Int = 0


    init {
        addTextChangedListener(textWatcher)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Multi-line input lets the keyboard send line breaks and Enter keys, which
        // SheetInputConnection can hand to the edit view.
        inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE
    }

    /**
     * Moves to the next cell when an edit view is bound (the line break is then swallowed); false
     * when none is.
     */
    private val canEdit: Boolean
        get() = sheetEditView?.moveToNextCell(this) == true


    fun cloneSpannable(): Spannable {
        // Wraps the current text in an ArraySpannableString, using an empty string when getText
        // returns null.
        return ArraySpannableString(super.getText() ?: "")
    }

    /**
     * Stops edit reports until registerTextChanges or setSheetEditTextListener runs; both setters
     * lock on this view.
     */
    @Synchronized
    fun ignoreTextChanges() {
        ignoreChanges = true
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        var conn = super.onCreateInputConnection(outAttrs)
        inputConnection = SheetInputConnection(conn, true, this@SheetEditText)
        if (conn == null) return null
        return inputConnection
    }



    fun bindSheetViews(sheetView: SheetView, sheetEditView: SheetEditView) {
        this.sheetView = sheetView
        this.sheetEditView = sheetEditView
    }

    @Synchronized
    fun registerTextChanges() {
        ignoreChanges = false
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // Do not take focus while the sheet is flinging
        if (sheetView?.isFling == true) {
            return false
        }
        return super.requestFocus(direction, previouslyFocusedRect)
    }

    fun setOnTextChangeListener(listener: TextWatcher) {
        this.onTextChangeListener = listener
    }

    fun setSheetEditTextListener(listener: SheetTextListener) {
        this.sheetEditTextListener = listener
        registerTextChanges()
    }

    private inner class SheetInputConnection(
        target: InputConnection?,
        mutable: Boolean,
        private val editText: SheetEditText
    ) : InputConnectionWrapper(target, mutable) {

        // A committed line break is swallowed when the edit view handles it
        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            // Because of the && order, canEdit, which moves to the next cell, runs only for a
            // committed single line break.
            return if (text == "\n" && editText.canEdit) {
                true
            } else super.commitText(text, newCursorPosition)
        }

        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            // Only the Enter key-down is consumed when the edit view handles it; its key-up and
            // every other key go to the wrapped connection.
            return if (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN && editText.canEdit) {
                true
            } else super.sendKeyEvent(event)
        }
    }

    private inner class TextChangeWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            onTextChangeListener?.afterTextChanged(s)
            val text = s.toString()
            val lastText = lastText ?: ""
            val editView = sheetEditView
            val listener = sheetEditTextListener

            // Comparing with lastText reports the same text only once: typing c into ab reports ab
            // to abc, then stores abc.
            if (editView != null && listener != null && !ignoreChanges && lastText != text) {
                listener.onSpansChanged(
                    editView,
                    this@SheetEditText,
                    spannableSnapshot,
                    cloneSpannable(),
                    startSelection,
                    endSelection,
                    selectionStart,
                    selectionEnd
                )
                this@SheetEditText.lastText = text
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            onTextChangeListener?.beforeTextChanged(s, start, count, after)
            // The before-snapshot is taken only when the text differs from the last one captured,
            // so the selection and spannable describe the state before this edit.
            if (!ignoreChanges && s.toString() != textBeforeChange) {
                startSelection = selectionStart
                endSelection = selectionEnd

                textBeforeChange = s.toString()
                lastText = textBeforeChange
                spannableSnapshot = cloneSpannable()
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Only forwarded; reporting happens in afterTextChanged.
            onTextChangeListener?.onTextChanged(s, start, before, count)
        }
    }

    companion object
}
