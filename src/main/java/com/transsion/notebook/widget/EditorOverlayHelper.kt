/*
 * Covers the editor with one transparent, click-absorbing view as tall as editText while shown, so
 * taps don't reach the editor; hide clears it.
 */
package com.transsion.notebook.widget

import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import com.onegravity.rteditor.RTEditText

class EditorOverlayHelper(
    private val container: LinearLayout,
    private val editor: RichTextEditor,
    private val editText: RTEditText
) {
    fun show() {
        container.visibility = View.VISIBLE
        container.removeAllViews()

        // Transparent view over the editor that swallows clicks
        val view = View(container.context)
        view.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, editText.height)
        view.setBackgroundColor(Color.TRANSPARENT)
        view.setOnClickListener { }
        container.addView(view)
    }

    /**
     * Removes the blocking view, so taps reach the editor again.
     */
    fun hide() {
        container.visibility = View.GONE
        container.removeAllViews()
    }
}
