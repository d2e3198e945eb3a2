package com.transsion.notebook.edit

import com.transsion.notebook.module.database.NoteDaoTest

import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ContentInfoCompat
import androidx.lifecycle.lifecycleScope
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.api.media.RTMedia
import com.onegravity.rteditor.converter.PrepareDataHelper
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.widget.RichTextEditor
import com.transsion.notebook.widget.neweditor.NoteEditorHost
import com.transsion.notebook.widget.neweditor.getNewEditorText
import com.transsion.notebook.widget.neweditor.initNewEditorConnector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/**
 * The rich-text editor wired as NoteEditFragment wires it (the fragment itself needs the Hilt
 * application, which is not in the build yet): a note is typed, saved through NoteDao and reopened.
 */
@RunWith(RobolectricTestRunner::class)
class RichTextEditorJobsTest {

    /** The fragment's side of the wiring: it only hears that the content changed. */
    private class Host(private val editor: RichTextEditor) : NoteEditorHost {
        var changed = false
        override fun getDirty() = changed
        override fun setDirty(dirty: Boolean) { changed = dirty }
        override fun onContentChanged() { changed = true }
        override fun getBackgroundDrawable(): Drawable? = null
        override fun getContentContainer(): ViewGroup = editor
        override fun interceptTouch(ev: MotionEvent) = false
        override fun onReceiveContent(view: View, payload: ContentInfoCompat) = payload
    }

    private val noMediaClicks = object : RTEditText.OnMediaClickListener {
        override fun onMediaClick(widget: View, rect: Rect, displaySize: Point, media: RTMedia) {}
        override fun onMediaLongClick(widget: View, rect: Rect, displaySize: Point, media: RTMedia, isSelected: Boolean) {}
    }

    /** Opens the note in an editor as NoteEditFragment.handleIntent does, and waits for it to load. */
    private fun editorFor(note: NoteBean): RichTextEditor {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val editor = RichTextEditor(activity)
        activity.setContentView(editor)
        editor.mContext = activity
        editor.initNewEditorConnector(Host(editor), activity)
        PrepareDataHelper.prepareSpannable(activity, note.contentHTML ?: "")
        var loaded = false
        editor.loadNote(activity.lifecycleScope, note, noMediaClicks, note.id > 0) { loaded = true }
        // The content is read off the main thread and set on it.
        for (i in 0 until 200) {
            if (loaded) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(loaded)
        return editor
    }

    private fun dao(): NoteDao {
        // The app's own resolver calls reach NoteProvider with the app as the caller, as on a device.
        return NoteDao(NoteDaoTest.ownCalls())
    }

    @Test(timeout = 60000)
    fun typedNoteIsSavedAndReopened() {
        val dao = dao()
        val editor = editorFor(NoteBean())
        editor.getNewEditorText()!!.append("milk and eggs")
        val note = NoteBean()
        note.title = "Groceries"
        editor.fillNoteBean(note)
        val id = dao.insertNote(note)

        val reopened = editorFor(dao.getNoteById(id.toLong()))
        assertEquals("milk and eggs", reopened.getNewEditorText()!!.text.toString().trim())
    }
}
