package com.transsion.notebook.widget

import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.resources2.LayoutIds
import app.resources2.ViewIds
import com.onegravity.rteditor.AudioPreviewImage
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.api.media.RTPlaceholderImage
import com.onegravity.rteditor.utils.Helper
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.ScreenUtils
import com.transsion.notebook.widget.neweditor.deleteNewEditorPlaceholderImage
import com.transsion.notebook.widget.neweditor.insertNewEditorAudio
import com.transsion.notebook.widget.neweditor.insertNewEditorPlaceholderImage
import com.transsion.notebook.widget.neweditor.updateNewEditorPlaceholderImage
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * Speech-to-text helper class
 **/
class SpeechTextHelper(
    private val parentLayout: LinearLayout,
    private val richTextEditor: RichTextEditor,
    private val rtEditText: RTEditText
) {
    /**
     * Null until show() inflates the input box; every later editText!! assumes show() has already
     * run.
     */
    private var editText: EditText? = null
    /**
     * Set by show(); hide() and insertRecording() dereference it with !!, so they require show()
     * first.
     */
    private var placeholderImage: RTPlaceholderImage? = null

    /**
     * Starting height of the placeholder and input box, in pixels; the placeholder only ever grows
     * beyond it.
     */
    private var defaultHeight:Int = 70
    private val screenWidth = ScreenUtils.getScreenWidth(parentLayout.context)


    /**
     * Cursor offset captured in show(); insertRecording() uses it to restore the cursor and to
     * find the inserted audio.
     */
    private var selectionPos = 0
    private var startPos = 0
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Checked on every typewriter tick, so setting it to true stops any pending typing at its next
     * run.
     */
    private var isFinal = false
    // Buffer for storing characters
    private var textBuffer = StringBuilder()
    // Index of the current typing character
    private var typeIndex = 0
    // Typewriter currently posted, if any
    private var typingRunnable: Runnable? = null


    // Number of characters typed
    private var charsWritten = 0

    /**
     * Typewriter effect, one character added at a time
     * */
    private fun typeText(textView: TextView, text: String, callback: () -> Unit) {
        // typeIndex lives on the helper, not here, so the final-result reset can clear it between
        // runs.
        // A typewriter still running is stopped; this one also types its unfinished characters.
        typingRunnable?.let { handler.removeCallbacks(it) }
        typeIndex = 0
        val pending = textBuffer.substring(Math.min(charsWritten, textBuffer.length))
        val runnable = object : Runnable {
            override fun run() {
                if (isFinal) {
                    typeIndex = 0 // Reset State
                    handler.removeCallbacks(this)
                    return
                }

                if (typeIndex < pending.length) {
                    textView.append(pending[typeIndex].toString())
                    typeIndex++
                    handler.postDelayed(this, 50) // 50ms per character, can be adjusted for speed
                    callback.invoke()
                    charsWritten++
                }

                // Runs in the same tick that appended the last character, cancelling the
                // postDelayed just queued. With "ab": tick 1 appends 'a', tick 2 appends 'b' and
                // stops.
                if (typeIndex == pending.length) {
                    typeIndex = 0
                    handler.removeCallbacks(this)
                }
            }
        }

        typingRunnable = runnable
        handler.post(runnable)
    }

    /**
     * Replace text function, including deleting old text and inserting new text
     * @param newText New text
     * */
    private fun replaceText(view: TextView, newText: String, callback: () -> Unit) {
        val editable = view.editableText
        // Nothing is deleted or appended unless startPos lies within the current text, its end
        // included, so an empty field still receives the text.
        if (startPos >= 0 && startPos <= editable.length) {
            // Removes the typed preview. startPos 2, charsWritten 5, length 10 deletes offsets 2
            // to 7.
            val endPos = Math.min(startPos + charsWritten, editable.length)
            editable.delete(startPos, endPos)
            // The final text goes at the end of the field, not back at startPos.
            editable.append(newText)
            callback.invoke()
        }
    }

    /**
     * Speech-to-text callback
     * @param text Returned speech-to-text text
     * @param isFinal Whether it is the final result text
     * */
    fun onSpeechResult(text: String, isFinal: Boolean) {
        this.isFinal = isFinal
        // Fresh per result, starting at defaultHeight, so the placeholder is only resized when the
        // box is taller than any height already seen in this result.
        val lineHeight = Ref.IntRef()
        lineHeight.element = defaultHeight
        val callback: () -> Unit = {
            updatePlaceholderHeight(lineHeight)
        }
        if (isFinal) {
            // isFinal is already set, so a typewriter still running stops before this replacement.
            replaceText(editText!!, text, callback)
            textBuffer.clear()
            // Both are reset so the next partial result records a new startPos and deletion range.
            charsWritten = 0
        } else {
            // Only save the starting position when the buffer is empty
            if (textBuffer.isEmpty()) {
                // Later partial results keep appending after this point, so the final result
                // replaces all of them at once.
                startPos = editText!!.selectionStart
            }
            textBuffer.append(text)
            typeText(editText!!, text, callback)
        }
    }

    private fun updatePlaceholderHeight(lineHeight: Ref.IntRef) {
        // While the overlay is hidden its height is not tracked.
        if (parentLayout.visibility == View.VISIBLE) {
            val editHeight = editText!!.height
            if (editHeight > lineHeight.element) {
                lineHeight.element = editHeight
                // Resizing the placeholder keeps the editor's text below the box clear of the
                // overlay.
                placeholderImage?.placeholderImage = PlaceholderDrawable(
                    screenWidth, editHeight
                )
                richTextEditor.updateNewEditorPlaceholderImage(placeholderImage!!)
            }
        }
    }

    /**
     * Insert recording
     * @param recordFile Recording file
     * @param mediaClickListener Media click listener
     * */
    fun insertRecording(
        recordFile: File,
        mediaClickListener: RTEditText.OnMediaClickListener
    ) {
        // Order matters: the placeholder is removed before the cursor is restored, because
        // removing it changes the text length; hence the clamp.
        editText?.run { clearFocus() }
        parentLayout.visibility = View.GONE
        parentLayout.removeAllViews()
        richTextEditor.deleteNewEditorPlaceholderImage(placeholderImage!!)
        rtEditText.requestFocus() //Request focus first before setting selection
        rtEditText.setSelection(Math.min(selectionPos, rtEditText.length()))

        // With no text typed, nothing is inserted and the recording file is left untouched.
        val text = if ((editText?.length() ?: 0) > 0) editText?.text.toString() else {
            return
        }
        if (recordFile.exists()) {
            // A zero-length recording is deleted; a missing file is ignored.
            if (recordFile.length() > 0) {
                val audioView = AudioPreviewImage(rtEditText.context)
                val duration =
                    NoteUtils.getMediaDuration(recordFile.absolutePath)
                audioView.initDefState(
                    0, duration
                )
                richTextEditor.insertNewEditorAudio(
                    recordFile.absolutePath,
                    audioView, true, mediaClickListener, text
                )
                // The audio is inserted at selectionPos; the selection start moves one further
                // when a newline sits at the first candidate offset.
                var pos = selectionPos + 3
                if (pos < rtEditText.editableText.length && rtEditText.editableText[pos] == '\n') {
                    pos = selectionPos + 4
                }
                // Both ends are clamped. selectionPos 10, text "hello" gives 13 to 19, cut to the
                // text length if shorter.
                rtEditText.setSelection(
                    Math.max(0, pos),
                    Math.min(pos + text.length + 1, rtEditText.length())
                )
            } else {
                recordFile.delete()
            }
        }
    }

    /**
     * Hide the input box and clear the parent view
     * */
    fun hide() {
        parentLayout.visibility = View.GONE
        parentLayout.removeAllViews()
        // hide() does not restore focus or the cursor in rtEditText.
        richTextEditor.deleteNewEditorPlaceholderImage(placeholderImage!!)
    }

    fun show(){
        parentLayout.visibility = View.VISIBLE
        parentLayout.removeAllViews()

        // Without a layout the parent stays visible but empty.
        val layout = rtEditText.layout ?: return
        rtEditText.requestFocus()
        // Paragraphs covered by the current selection
        val selection = rtEditText.getParagraphsInSelection()
        // Current cursor index position
        selectionPos = rtEditText.selectionStart

        // Line index of the current cursor, starting from 0
        val currLine = layout.getLineForOffset(selectionPos)

        // Height of the lines up to the currently selected line
        var lineHeight = 0
        // An empty current paragraph is covered by the box instead of being skipped past.
        val currLineIsEmptyParagraph = Helper.paragraphIsEmpty(rtEditText.editableText, selection)

        //Create a placeholder rectangle for image
        val imagePlaceholder = PlaceholderDrawable(screenWidth, defaultHeight)
        // The placeholder reserves defaultHeight of space in the editor under the input box.
        placeholderImage = richTextEditor.insertNewEditorPlaceholderImage(imagePlaceholder)

        // Get the Rect of each line to determine their height
        val rect = Rect()
        // Lines 0 to currLine are summed. Three 40 px lines with cursor on line 2: 120, or 80 when
        // line 2 is an empty paragraph.
        if (currLine >= 0) {
            for (i in 0..currLine) {
                layout.getLineBounds(i, rect) // Get the boundary Rect of the current line
                if (i != currLine || !currLineIsEmptyParagraph) {
                    // If it is not the currently selected line, or it is not an empty paragraph,
                    // add the height of this line
                    lineHeight += rect.height()
                }
            }
        }
        val selectPos = selectionPos
        Log.d(
            "RichTextEditorHelperLayout",
            "lineHeight = $lineHeight   currLine = $currLine selection = $selection  currLineIsEmptyParagraph = $currLineIsEmptyParagraph  selectionPos = $selectPos"
        )
        // If it's the first line and it's an empty paragraph, no spacer is added
        if (currLine > 0 || !currLineIsEmptyParagraph) {
            val datePre = View(parentLayout.context)
            datePre.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, lineHeight
            )
            datePre.setBackgroundColor(Color.TRANSPARENT)
            datePre.setOnClickListener { onLineViewClick(it) }
            parentLayout.addView(datePre)
        }

        val itemView: View = LayoutInflater.from(parentLayout.context)
            .inflate(LayoutIds.view_speech_to_text, parentLayout, false)
        editText = itemView.findViewById<EditText>(ViewIds.edit_text)
        editText?.setTextColor(rtEditText.currentTextColor)
        editText?.requestFocus()
        itemView.findViewById<View>(ViewIds.mask_view).setOnClickListener { onMaskViewClick(it) }
        parentLayout.addView(itemView)

        // Add the remaining space from the input until it reaches the bottom
        val date = View(parentLayout.context)
        // Fills the rest of the editor height. Editor 1000, lineHeight 120, box 70 gives 810.
        date.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            richTextEditor.height - lineHeight - defaultHeight
        )
        date.setBackgroundColor(Color.TRANSPARENT)
        date.setOnClickListener { onTrailingViewClick(it) }
        parentLayout.addView(date)

    }

    /**
     * Click on the text row
     * */
    private fun onLineViewClick(it: View) {

    }

    /**
     * Click on the mask layer
     * */
    private fun onMaskViewClick(it: View) {
    }

    /**
     * Click on the space behind
     * */
    private fun onTrailingViewClick(it: View) {
    }



}
