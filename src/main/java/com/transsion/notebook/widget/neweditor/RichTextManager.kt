/*
 * Extends RTManager so outside code can hear about focus changes, text changes and executed editor
 * actions through three optional lambdas, each invoked after the base class has finished its own
 * handling. It also refreshes paragraph layout in the active editor when a list or indentation
 * effect is applied. Each setter replaces the earlier callback rather than adding one, and passing
 * null removes it.
 */
package com.transsion.notebook.widget.neweditor

import android.text.Spannable
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.RTManager
import com.onegravity.rteditor.api.RTApi
import com.onegravity.rteditor.effects.BulletEffect
import com.onegravity.rteditor.effects.Effect
import com.onegravity.rteditor.effects.IndentationEffect
import com.onegravity.rteditor.effects.LineBulletEffect
import com.onegravity.rteditor.effects.NumberEffect
import com.onegravity.rteditor.effects.TaskListEffect
import com.onegravity.rteditor.utils.Helper

/**
 * 富文本管理
 * */
class RichTextManager(api: RTApi) : RTManager(api) {
    private var focusChangedCallback: ((RTEditTextImpl, Boolean) -> Unit)? = null
    private var textChangedCallback: ((RTEditTextImpl?) -> Unit)? = null
    private var executedCallback: ((RTEditText) -> Unit)? = null

    /**
     * The callback runs only after the base class has handled the action.
     */
    override fun executed(rtEditText: RTEditText) {
        super.executed(rtEditText)
        executedCallback?.invoke(rtEditText)
    }

    fun setTextChangedCallback(callback: ((RTEditTextImpl?) -> Unit)?) {
        textChangedCallback = callback
    }

    fun setFocusChangedCallback(callback: ((RTEditTextImpl, Boolean) -> Unit)?) {
        focusChangedCallback = callback
    }

    fun setExecutedCallback(callback: ((RTEditText) -> Unit)?) {
        executedCallback = callback
    }

    /**
     * After the base applies the effect, the active editor's current selection is reported again
     * through onSelectionChanged.
     */
    override fun onEffectSelected(effect: Effect<*, *>?, value: Any?) {
        super.onEffectSelected(effect, value)
        val activeEditor = getActiveEditor()
        if (activeEditor != null) {
            onSelectionChanged(activeEditor, activeEditor.selectionStart, activeEditor.selectionEnd)
            if (activeEditor.text != null) {
                // Only these paragraph-level effects (task list, bullets, line bullets, numbers,
                // indentation) refresh the paragraph and editor; every other effect skips the
                // refresh.
                if ((effect is TaskListEffect ||
                            effect is BulletEffect ||
                            effect is LineBulletEffect ||
                            effect is NumberEffect ||
                            effect is IndentationEffect)
                ) {
                    Helper.refreshParagraph(activeEditor)
                    activeEditor.refresh()
                }
            }
        }
    }

    override fun onFocusChanged(editText: RTEditText?, hasFocus: Boolean) {
        super.onFocusChanged(editText, hasFocus)
        // The hard cast requires editText to be a non-null RTEditTextImpl whenever a focus
        // callback is set; anything else throws.
        focusChangedCallback?.invoke(editText as RTEditTextImpl, hasFocus)
    }

    override fun onTextChanged(
        editText: RTEditText?,
        spannable: Spannable?,
        capStartChanged: Spannable?,
        capEndChanged: Int,
        capMaxChanged: Int,
        textChanged: Int,
        indexChanged: Int,
        selectionStartChanged: Int,
        selectionEndChanged: Int
    ) {
        super.onTextChanged(
            editText,
            spannable,
            capStartChanged,
            capEndChanged,
            capMaxChanged,
            textChanged,
            indexChanged,
            selectionStartChanged,
            selectionEndChanged
        )
        // The safe cast hands null to the callback for editors that are not RTEditTextImpl.
        textChangedCallback?.invoke(editText as? RTEditTextImpl)
    }
}
