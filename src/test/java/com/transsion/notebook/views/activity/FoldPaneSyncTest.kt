/*
 * Checks three pane behaviours on a wide main screen, each in a test class of its own. An edit
 * made in the full editor that the pane's fold button opens shows in the pane and survives a later
 * title edit there. The fold button carries unsaved pane text, focus and cursor into the full
 * editor. A locked note in the pane is covered by a dialog once the screen goes off, until the
 * pattern is drawn again. The loaded helper returns the pane's body only after it turns enabled,
 * and the pane-body checks here go through it.
 */
package com.transsion.notebook.views.activity

import android.app.ProgressDialog
import android.content.Intent
import app.lock.EncryptManager
import app.lock.PageManager
import app.resources2.ViewIds
import com.transsion.notebook.NotesList
import com.transsion.notebook.StartupWork
import com.transsion.notebook.edit.NoteRecordingTest.Companion.until
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.module.encrypt.activity.LockScreensTest
import com.transsion.notebook.module.encrypt.activity.WelleVexActivity
import com.transsion.notebook.views.fragment.NotesListTest
import com.transsion.notebook.widget.neweditor.getNewEditorText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The pane's body once the note it reads is in (the body is off while it loads). */
private fun loaded(pane: ActivityController<FoldEmbeddingActivity>) = FoldPane.shown(pane).contentEditor.getNewEditorText()!!.also { until { it.isEnabled } }

/** The pane and the full editor its fold button opens share the note: an edit there shows in the pane and stays. */
@RunWith(RobolectricTestRunner::class)
class FoldPaneSyncTest {
    /**
     * The NoteEditorTest instance shared through FoldPane; it opens, reads and leaves the full
     * editor.
     */
    private val editor = FoldPane.editor

    @Test(timeout = 120000)
    fun anEditInTheFullEditorShowsInThePaneAndSurvivesAPaneEdit() {
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        FoldPane.tapNote(list, "Journey")
        // The pane's save action view acts as the fold button: tapping it starts the full editor,
        // whose intent is taken next.
        FolderScreensTest.tap(FoldPane.shown(pane).actionSaveView)
        val full = editor.open(shadowOf(pane.get()).nextStartedActivity)
        editor.body(full).text!!.append(" (window seat)")
        // leave returns the note's id, which is used below to read the stored row.
        val id = editor.leave(full)
        // The stored body was "train", so this matches only if the text appended in the full
        // editor has reached the pane.
        assertEquals("train (window seat)", loaded(pane).text.toString().trim())
        FoldPane.shown(pane).titleView.text = "Journey by train"
        // Switching to Groceries makes the pane store Journey, so the row then holds the pane's
        // title along with the full editor's body.
        FoldPane.tapNote(list, "Groceries")
        val stored = NoteDao(RuntimeEnvironment.getApplication()).getNoteById(id.toLong())
        assertEquals("Journey by train", stored.title)
        // contains rather than equals, since the stored value is HTML around the text.
        assertTrue(stored.contentHTML, stored.contentHTML.contains("(window seat)"))
    }
}

@RunWith(RobolectricTestRunner::class)
class FoldPaneCursorTest {
    private val editor = FoldPane.editor

    @Test(timeout = 120000)
    fun theFoldButtonKeepsTheTextAndTheCursorWhereItWas() {
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        FoldPane.tapNote(list, "Journey")
        // Typed in the pane and not yet saved: the cursor (after "by") lies past the stored body.
        loaded(pane).apply { requestFocus(); text!!.append(" by night"); setSelection(8) }
        FolderScreensTest.tap(FoldPane.shown(pane).actionSaveView)
        val body = editor.body(editor.open(shadowOf(pane.get()).nextStartedActivity))
        assertEquals("train by night", body.text.toString().trim())
        assertTrue(body.hasFocus())
        assertEquals(8, body.selectionStart)
    }
}

@RunWith(RobolectricTestRunner::class)
class FoldPaneLockTest {
    /** Draws the pattern on the lock screen the list started, and hands the list its result. */
    private fun unlock(list: ActivityController<NotesList>, check: Intent) {
        // Robolectric does not start activities on its own, so the check intent the list started
        // is built here as the lock screen.
        val pad = Robolectric.buildActivity(WelleVexActivity::class.java, check).setup().get()
        LockScreensTest.draw(pad, *LockScreensTest.PATTERN)
        // The lock screen's result code goes back to the list under the same intent, as on a real
        // return; no data is passed.
        shadowOf(list.get()).receiveResult(check, shadowOf(pad).resultCode, null)
        StartupWork.settle()
    }

    @Test(timeout = 120000)
    fun aLockedNoteInThePaneIsCoveredAfterTheScreenGoesOffAndUncoveredByThePattern() {
        // The pattern is saved and loaded back before the locked note and the screens are created.
        EncryptManager.getInstance().savePassword(LockScreensTest.patternString(*LockScreensTest.PATTERN))
        EncryptManager.getInstance().loadPassword()
        // encryptState 1 makes Diary a locked note; it is inserted with 3000L, against the 1000L
        // and 2000L that mainScreen passes for its notes.
        NoteDao(NoteDaoTest.ownCalls()).insertNote(NoteDaoTest.note("Diary", "secret words").apply { encryptState = 1 }, 3000L)
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        // The list's folder title opens the folders; Encrypted notes asks for the pattern and shows Diary in the pane.
        unlock(list, NotesListTest.pickFolder(list, FoldPane.notes(list), ViewIds.rl_locked))
        list.resume()
        until { loaded(pane).text.toString().trim() == "secret words" }

        // The screen-off broadcast is what sets the page manager's lock, which the next line waits
        // for.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        until { PageManager.getInstance().isLocked }
        // Both screens are stopped and then brought back, the pane before the list, as when the
        // screen comes on again.
        list.pause().stop()
        pane.pause().stop()
        pane.restart().resume()
        list.restart().resume()
        StartupWork.settle()
        // The cover is the latest dialog; it must be a ProgressDialog that is still showing.
        val cover = ShadowDialog.getLatestDialog()
        assertTrue(cover is ProgressDialog && cover.isShowing)
        // On resume the list starts the lock screen again; that started intent is taken and the
        // pattern is drawn on it.
        unlock(list, shadowOf(list.get()).nextStartedActivity)
        until { !cover.isShowing }
    }
}
