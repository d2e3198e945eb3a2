package com.transsion.notebook.edit

import android.app.ActivityManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.transsion.notebook.NotesList
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.privacy.MarkPointUtil
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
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

/** The note editor as the app starts it (NotesList, NoteEditActivity, NoteDao): typed, formatted from its bottom bar, saved on back. */
@RunWith(RobolectricTestRunner::class)
class NoteEditorTest {

    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the editor with the extras the note list sends, and waits for the note to show. */
    private fun open(id: Int) = open(Intent().putExtra("is_edit_note", id > 0).putExtra("edit_note_id", id))

    private fun open(intent: Intent): ActivityController<NoteEditActivity> {
        val controller = Robolectric.buildActivity(NoteEditActivity::class.java, intent).setup()
        // The note is read off the main thread; the editor is enabled once it is shown.
        for (i in 0 until 200) {
            if (fragment(controller).contentEditor.getNewEditorText()?.isEnabled == true) break
            idle()
        }
        idle()
        return controller
    }

    private fun fragment(controller: ActivityController<NoteEditActivity>) =
        controller.get().getCurrentFragment() as NoteEditFragment

    private fun body(controller: ActivityController<NoteEditActivity>) =
        fragment(controller).contentEditor.getNewEditorText()!!

    /** The action bar's back: the note is saved and the screen closes. */
    private fun leave(controller: ActivityController<NoteEditActivity>): Int {
        val fragment = fragment(controller)
        fragment.binding.editActionbar.ivBack.performClick()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        return fragment.noteId
    }

    private fun texts(view: View, into: MutableList<String> = ArrayList()): List<String> {
        if (view is TextView && view.isShown) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    @Test(timeout = 60000)
    fun noteNewOnTheMainScreenIsSavedOnBackListedAndChangedWhenReopened() {
        val app = NoteDaoTest.ownCalls()
        val dao = NoteDao(app)
        // The device: the guide and the privacy policy were seen before, and memory is free.
        PreferenceUtils.putBoolean2("has_used_guide_page", true)
        MarkPointUtil.setAgreedPrivacy(app)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 1L shl 30 })
        val main = Robolectric.buildActivity(NotesList::class.java).setup()
        repeat(10) { idle() }
        main.get().findViewById<View>(ViewIds.add).performClick()
        val started = shadowOf(main.get()).nextStartedActivity
        main.pause().stop()
        val editor = open(started)
        fragment(editor).titleView.text = "Groceries"
        body(editor).text!!.append("milk")
        val id = leave(editor)
        assertEquals("Groceries", dao.getNoteById(id.toLong()).title)
        main.restart().resume()
        repeat(10) { idle() }
        val rows = main.get().findViewById<RecyclerView>(ViewIds.list)
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains("Groceries") }
        row.findViewById<View>(ViewIds.note_layout).performClick()
        main.pause().stop()
        val reopened = open(shadowOf(main.get()).nextStartedActivity)
        assertEquals("Groceries", fragment(reopened).titleView.text.toString())
        assertEquals("milk", body(reopened).text.toString().trim())
        body(reopened).text!!.append(" and eggs")
        // The action bar's undo and redo step through the typing.
        fragment(reopened).binding.editActionbar.ivEdit.performClick()
        assertEquals("milk", body(reopened).text.toString().trim())
        fragment(reopened).binding.editActionbar.ivRedo.performClick()
        assertEquals(id, leave(reopened))
        val saved = dao.getNoteById(id.toLong())
        assertTrue(saved.contentHTML, saved.contentHTML.contains("milk and eggs"))
    }

    @Test(timeout = 60000)
    fun bottomBarBoldAndChecklistApplyBeforeTheStyleToolbarIsOpened() {
        val dao = NoteDao(NoteDaoTest.ownCalls())
        val editor = open(-1)
        fragment(editor).titleView.text = "Plan"
        body(editor).requestFocus()
        fragment(editor).binding.editOperationBar.boldStyle.performClick()
        body(editor).text!!.append("bold words")
        fragment(editor).binding.editOperationBar.insertTodolist.performClick()
        val saved = dao.getNoteById(leave(editor).toLong())
        assertTrue(saved.contentHTML, saved.contentHTML.contains("<b>"))
        assertTrue(saved.contentHTML, saved.contentHTML.contains("<ul class=\"todo\">"))
    }

    @Test(timeout = 60000)
    fun backgroundPickedFromTheThemeButtonStaysWithTheNote() {
        val dao = NoteDao(NoteDaoTest.ownCalls())
        val editor = open(-1)
        fragment(editor).titleView.text = "Night"
        fragment(editor).binding.editActionbar.ivTheme.performClick()
        val swatches = controllerView(editor).findViewById<ViewGroup>(ViewIds.panel_content).getChildAt(0) as RecyclerView
        swatches.measure(0, 0)
        swatches.layout(0, 0, 2000, 200)
        // The list offers none, paper, grid, dot, leaf, house, black, sky and gray.
        swatches.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        idle()
        val id = leave(editor)
        val saved = dao.getNoteById(id.toLong())
        assertEquals("-100004", saved.bgId)
        assertEquals(10, saved.themeStyle)

        val reopened = open(id)
        assertEquals(-100004, fragment(reopened).backgroundInfo.id)
        assertEquals(View.GONE, fragment(reopened).binding.bottomPanelContainer.visibility)
    }

    private fun controllerView(controller: ActivityController<NoteEditActivity>) =
        fragment(controller).binding.bottomPanelContainer
}
