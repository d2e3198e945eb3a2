package com.transsion.notebook.views.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import app.resources2.StringRes
import com.transsion.notebook.StartupWork
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.views.fragment.NotesListTest
import com.transsion.notebook.widget.neweditor.getNewEditorText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

/** The only note shown in the pane and deleted clears the pane, whose "No notes" page takes a tap on it: typing then stores nothing. */
@RunWith(RobolectricTestRunner::class)
class PaneOnlyNoteDeleteTest {
    @Test(timeout = 120000)
    fun theOnlyNoteDeletedClearsThePaneAndTypingThereKeepsItInTheBin() {
        RuntimeEnvironment.setQualifiers("w1000dp-h800dp")
        val list = FoldPane.editor.mainScreen()
        val pane = FoldPane.pane(list)
        val welcome = list.get().getString(StringRes.note_guide_title)
        FoldPane.tapNote(list, welcome)
        val id = FoldPane.shown(pane).noteId
        NotesListTest.deleteFromSelectBar(FoldPane.notes(list), welcome)
        assertTrue(FoldPane.editor.texts(pane.get().window.decorView).contains(pane.get().getString(StringRes.no_notes)))
        // A tap on the page where the deleted note's body lies under it, and " more" on the keyboard it may bring up.
        val at = IntArray(2).also { FoldPane.shown(pane).contentEditor.getNewEditorText()!!.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            pane.get().window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 20f, at[1] + 20f, 0))
        }
        if (shadowOf(pane.get().getSystemService(InputMethodManager::class.java)).isSoftInputVisible) {
            pane.get().window.decorView.findFocus().onCreateInputConnection(EditorInfo())!!.commitText(" more", 1)
        }
        // The user turns to the list beside: the pane loses focus and saves what it holds.
        pane.windowFocusChanged(false)
        StartupWork.settle()
        assertEquals(1, NoteDao(NoteDaoTest.ownCalls()).getNoteById(id.toLong()).status)
    }
}
