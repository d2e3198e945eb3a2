/*
 * An edit text view, injectable through Hilt, that holds colour and count fields for callers to
 * set. Its only logic flags long presses on a checkbox row's content edit text.
 */
package com.transsion.notebook.widget

import android.content.Context
import android.util.AttributeSet
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RichTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NotebookBaseEditText(context, attrs, defStyleAttr) {

    var contentTextColor: Int = 0
    var todoIconColor: Int = 0
    var currentResNum: Int = 0
    lateinit var mContext: Context
    private var longClicked = false

    /**
     * The listener returns false, so the long click is not consumed and default handling still
     * runs; it only records that a press happened.
     */
    private fun setTextLongClick(checkboxTextView: CheckboxTextView) {
        checkboxTextView.contentEditText.setOnLongClickListener {
            longClicked = true
            false
        }
    }
}
