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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The "No notes" page that the only note's delete leaves in the pane takes a tap on it: typing then stores nothing. */
@RunWith(RobolectricTestRunner::class)
class PaneEmptyMaskTest {
    @Test(timeout = 120000)
    fun typingAfterATapOnTheNoNotesPaneKeepsTheNoteInTheBin() {
        RuntimeEnvironment.setQualifiers("w1000dp-h800dp")
        val list = FoldPane.editor.mainScreen()
        val pane = FoldPane.pane(list)
        val welcome = list.get().getString(StringRes.note_guide_title)
        FoldPane.tapNote(list, welcome)
        val id = FoldPane.shown(pane).noteId
        NotesListTest.deleteFromSelectBar(FoldPane.notes(list), welcome)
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
