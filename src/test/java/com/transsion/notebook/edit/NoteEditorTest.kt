package com.transsion.notebook.edit

import android.content.Intent
import android.os.Looper
import com.onegravity.rteditor.api.format.RTFormat
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.widget.neweditor.getNewEditorText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The note editor as the app starts it: typed, formatted from its bottom bar, saved on back. */
@RunWith(RobolectricTestRunner::class)
class NoteEditorTest {

    private fun open(intent: Intent): ActivityController<NoteEditActivity> {
        val controller = Robolectric.buildActivity(NoteEditActivity::class.java, intent).setup()
        val editor = fragment(controller).contentEditor
        // The note is read off the main thread; the editor is enabled once it is shown.
        for (i in 0 until 200) {
            if (editor.getNewEditorText()?.isEnabled == true) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return controller
    }

    private fun fragment(controller: ActivityController<NoteEditActivity>) =
        controller.get().getCurrentFragment() as NoteEditFragment

    private fun leave(controller: ActivityController<NoteEditActivity>) {
        fragment(controller).binding.editActionbar.ivBack.performClick()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    @Test(timeout = 60000)
    fun bottomBarBoldAppliesBeforeTheStyleToolbarIsOpened() {
        val dao = NoteDao(NoteDaoTest.ownCalls())
        val intent = Intent().putExtra("is_edit_note", false).putExtra("edit_note_id", -1)
        val controller = open(intent)
        val fragment = fragment(controller)
        fragment.titleView.setText("Plan")
        val body = fragment.contentEditor.getNewEditorText()!!
        body.requestFocus()
        fragment.binding.editOperationBar.boldStyle.performClick()
        body.text!!.append("bold words")
        leave(controller)

        val saved = dao.getNoteById(fragment.noteId.toLong())
        assertEquals("Plan", saved.title)
        assertTrue(saved.contentHTML, saved.contentHTML.contains("<b>"))
    }
}
