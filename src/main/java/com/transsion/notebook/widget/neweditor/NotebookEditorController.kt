/*
 * Wires one RichTextEditorManager to a NoteEditorHost and forwards editor operations to it.
 * initialize must run first: it creates the manager, registers the host as text watcher, drop
 * receiver and touch interceptor, and publishes a task-list checkbox drawable source to
 * TaskListSpan's static WeakReference. setupEditor then installs focus, text and executed
 * callbacks and attaches the editor to the host's content container. Before initialize, every
 * other method except setTaskListDrawable does nothing or returns 0, false or null.
 */
package com.transsion.notebook.widget.neweditor

import android.app.Activity
import android.content.ClipData
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import listener.EditorDropListener
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.spans.IFetchTaskListDrawable
import com.onegravity.rteditor.spans.IndentationSpan
import com.onegravity.rteditor.spans.TaskListSpan
import com.transsion.notebook.widget.controller.StyleToolbar
import java.lang.ref.WeakReference

/**
 * Handles editor orchestration logic for notebook screens.
 */
class NotebookEditorController {

    /**
     * Readable from outside but assigned only by initialize.
     */
    var editorHolder: RichTextEditorManager? = null
        private set
    private var editorCallback: NoteEditorHost? = null

    /**
     * Kept as a strong field because TaskListSpan holds only a WeakReference; without it the
     * drawable source could be garbage-collected and the span would find null.
     */
    private var taskListDrawable: IFetchTaskListDrawable? = null

    fun initialize(container: NoteEditorHost, activity: Activity): NotebookEditorController {
        editorHolder = RichTextEditorManager(activity)
        editorCallback = container
        // The drawable is fetched from the host on each call, so it follows whatever the host
        // returns at that moment.
        taskListDrawable = object : IFetchTaskListDrawable {
            override fun fetchTaskListDrawable(): Drawable? {
                return editorCallback?.getBackgroundDrawable()
            }
        }
        // This is a static slot, so the last controller to call initialize or setTaskListDrawable
        // supplies the drawable for all task-list spans.
        TaskListSpan.mWfTaskListCheckboxDrawable = WeakReference(taskListDrawable)

        editorHolder?.setKeyEnterOrDelListener(object : EditorDropListener {
            override fun onDrop(clipData: ClipData): Boolean {
                // A drop counts as accepted only when the host exists and returns true.
                return editorCallback?.acceptClipData(clipData) == true
            }
        })
        editorHolder?.addTextWatcher(editorCallback!!)
        // Touch events go to the container captured here, not to the editorCallback field.
        editorHolder?.setTouchInterceptor {
            container.interceptTouch(it)
        }
        return this
    }

    fun setupEditor(editable: Boolean, toolbar: ViewGroup?, onFocus: (() -> Unit)?) {
        // Without initialize this returns before onFocus runs or any callback is installed.
        val holder = editorHolder ?: return
        onFocus?.invoke()
        holder.editorRegistry.setFocusChangedCallback { rte, hasFocus ->
            val cb = editorCallback
            // A focus change after edits, with interaction not blocked, clears the edited flag and
            // marks the host dirty; failing that, gaining focus alone marks it dirty. Losing focus
            // with no edits changes nothing.
            if (cb != null && !cb.isInteractionBlocked && holder.edited) {
                holder.edited = false
                editorCallback?.dirty = true
            } else if (hasFocus) {
                editorCallback?.dirty = true
            }
        }
        holder.editorRegistry.setTextChangedCallback { _ ->
            editorCallback?.onContentChanged()
        }
        holder.editorRegistry.setExecutedCallback { edittext ->
            editorCallback?.onEditorSelected(edittext)
        }
        holder.attachTo(editorCallback?.getContentContainer())
        if (editable) {
            // The toolbar is focused first and the active editor last, so the editor ends up
            // holding focus.
            toolbar?.requestFocus()
            editorHolder?.editorRegistry?.activeEditor?.requestFocus()
        }
    }

    fun getTextLength(): Int {
        val editText = editorHolder?.editText ?: return 0
        // Counts UTF-16 chars of the plain text with spans ignored, so an emoji outside the BMP
        // counts as 2.
        return editText.text.toString().length
    }

    fun getIndentationSpanCount(): Int {
        val editText = editorHolder?.editText ?: return 0
        val text = editText.editableText
        // Counts span objects over the whole text, so one span covering several paragraphs counts
        // once.
        return text.getSpans(0, text.length, IndentationSpan::class.java).size
    }

    fun getEditText(): RTEditTextImpl? = editorHolder?.editText

    fun hasEditorFocus(): Boolean = editorHolder?.editText?.hasFocus() == true

    fun applyStyle(style: StyleToolbar.StyleItem, disable: Boolean) {
        editorHolder?.applyStyle(style, disable)
    }

    fun undo() = editorHolder?.editorRegistry?.onUndo()


    fun redo() = editorHolder?.editorRegistry?.onRedo()

    fun setEditorHint(hint: String) {
        editorHolder?.editText?.hint = hint
    }

    fun setHintText(hint: String) {
        editorHolder?.editText?.hint = hint
    }

    fun setTaskListDrawable(drawable: IFetchTaskListDrawable?) {
        // Replacing the strong reference lets the previous source be collected; passing null
        // leaves TaskListSpan a WeakReference to null.
        taskListDrawable = drawable
        TaskListSpan.mWfTaskListCheckboxDrawable = WeakReference(taskListDrawable)
    }

    fun bindSelectionCallback(toolbar: StyleToolbar?, selectionChangedCallback: (RTEditText, Int, Int) -> Unit) {
        editorHolder?.bindToolbar(toolbar, selectionChangedCallback)
    }
}
