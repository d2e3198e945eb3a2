/*
 * Two pane tests on a wide main screen built by FoldPane. The first deletes the note the pane
 * shows through the Notes page's select bar. It checks that the page leaves select mode and the
 * pane moves to Groceries, and that the deleted note's stored status is 1 after a pane edit and a
 * note switch. The second makes a note in the full editor from the list's add button. It checks
 * that the pane shows that note once the list and the pane are back.
 */
package com.transsion.notebook.views.activity

import app.resources2.StringRes
import app.resources2.ViewIds
import com.transsion.notebook.StartupWork
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.views.fragment.NotesListTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A note shown in the pane and deleted from the list's select bar leaves the pane, and an edit in the pane keeps it in the bin. */
@RunWith(RobolectricTestRunner::class)
class PaneListDeleteTest {
    @Test(timeout = 120000)
    fun aNoteDeletedFromTheSelectBarLeavesThePaneAndStaysInTheBin() {
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        FoldPane.tapNote(list, "Journey")
        val journey = FoldPane.shown(pane).noteId
        val page = FoldPane.notes(list)
        NotesListTest.deleteFromSelectBar(page, "Journey")
        assertFalse(page.isInMode)
        assertNotEquals(journey, FoldPane.shown(pane).noteId)
        // With Journey deleted, the pane moves to Groceries, the note that remains.
        assertEquals("Groceries", FoldPane.shown(pane).titleView.text.toString())
        FoldPane.shown(pane).titleView.text = "Groceries for Sunday"
        // Tapping the note titled note_guide_title makes the pane save what it holds, and the
        // deleted note's status must still be 1 after that save.
        FoldPane.tapNote(list, list.get().getString(StringRes.note_guide_title))
        assertEquals(1, NoteDao(NoteDaoTest.ownCalls()).getNoteById(journey.toLong()).status)
    }
}

/** A note made with + (the full editor) shows in the pane once the list is back. */
@RunWith(RobolectricTestRunner::class)
class PaneListNewNoteTest {
    private val editor = FoldPane.editor

    @Test(timeout = 120000)
    fun aNoteMadeWithPlusShowsInThePane() {
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        FolderScreensTest.tap(list.get().findViewById(ViewIds.add))
        // List and pane are stopped while the full editor is in front, and restarted below as on
        // return.
        list.pause().stop()
        pane.pause().stop()
        val full = editor.open(shadowOf(list.get()).nextStartedActivity)
        editor.fragment(full).titleView.text = "Packing"
        val id = editor.leave(full)
        list.restart().resume()
        pane.restart().resume()
        StartupWork.settle()
        // The pane shows the id that leave returned, so it picked up the new note rather than the
        // one it had before.
        assertEquals(id, FoldPane.shown(pane).noteId)
        assertEquals("Packing", FoldPane.shown(pane).titleView.text.toString())
    }
}
