package com.transsion.notebook.views.activity

import app.resources2.StringRes
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.views.fragment.NotesListTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The list's last note (Groceries, the oldest) shown in the pane and deleted leaves the pane, and an edit there keeps it in the bin. */
@RunWith(RobolectricTestRunner::class)
class PaneLastNoteDeleteTest {
    @Test(timeout = 120000)
    fun theLastNoteDeletedLeavesThePaneAndStaysInTheBin() {
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        FoldPane.tapNote(list, "Groceries")
        val groceries = FoldPane.shown(pane).noteId
        NotesListTest.deleteFromSelectBar(FoldPane.notes(list), "Groceries")
        FoldPane.shown(pane).titleView.append(" again")
        FoldPane.tapNote(list, "Journey")
        assertEquals(1, NoteDao(NoteDaoTest.ownCalls()).getNoteById(groceries.toLong()).status)
    }
}

/** Deleted with the list's first note, the last one leaves the pane for the note that stays, past both date titles. */
@RunWith(RobolectricTestRunner::class)
class PaneLastNoteDeleteWithAnotherTest {
    @Test(timeout = 120000)
    fun theLastNoteDeletedWithTheFirstGivesThePaneTheNoteThatStays() {
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        FoldPane.tapNote(list, "Groceries")
        val groceries = FoldPane.shown(pane).noteId
        NotesListTest.deleteFromSelectBar(FoldPane.notes(list), "Groceries", list.get().getString(StringRes.note_guide_title))
        assertEquals("Journey", FoldPane.shown(pane).titleView.text.toString())
        FoldPane.shown(pane).titleView.append(" again")
        FoldPane.tapNote(list, "Journey")
        assertEquals(1, NoteDao(NoteDaoTest.ownCalls()).getNoteById(groceries.toLong()).status)
    }
}

/** The only note shown in the pane and deleted clears the pane. */
@RunWith(RobolectricTestRunner::class)
class PaneOnlyNoteDeleteTest {
    @Test(timeout = 120000)
    fun theOnlyNoteDeletedClearsThePane() {
        RuntimeEnvironment.setQualifiers("w1000dp-h800dp")
        val list = FoldPane.editor.mainScreen()
        val pane = FoldPane.pane(list)
        val welcome = list.get().getString(StringRes.note_guide_title)
        FoldPane.tapNote(list, welcome)
        NotesListTest.deleteFromSelectBar(FoldPane.notes(list), welcome)
        assertTrue(FoldPane.editor.texts(pane.get().window.decorView).contains(pane.get().getString(StringRes.no_notes)))
    }
}
