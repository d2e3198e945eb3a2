/*
 * Hands the excerpt activity a PROCESS_TEXT intent carrying two lines of plain text, then watches
 * the note store until one new note id appears. The test checks the new note's subtitle and search
 * text, clicks the tip's action, and opens the editor it starts through NoteEditorTest helpers.
 * The editor must show the same note id and body.
 */
package com.transsion.notebook.excerpt

import android.content.Intent
import android.os.Looper
import android.view.View
import app.resources.ResourceIds
import com.transsion.notebook.edit.NoteEditorTest
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.NoteDaoTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Text selected in another app and sent to the excerpt screen is saved as a new note, which the tip's View opens. */
@RunWith(RobolectricTestRunner::class)
class GlobalExcerptTest {

    @Test
    fun selectedTextIsSavedAsANewNoteThatTheTipsViewOpens() {
        val dao = NoteDao(NoteDaoTest.ownCalls())
        // The ids taken before the screen starts let the test tell the new note from rows that are
        // already stored.
        val before = dao.queryNoteIds(null)
        val intent = Intent(Intent.ACTION_PROCESS_TEXT)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_PROCESS_TEXT, "Buy milk\nand eggs for Sunday")
        val screen = Robolectric.buildActivity(GlobalExcerptActivity::class.java, intent).setup().get()

        var added = emptyList<Int>()
        // The note is saved off the main thread, so each pass runs the main looper and reads the
        // ids again. There are at most 100 passes, 50 ms apart, about five seconds in all, and the
        // loop stops as soon as the difference is non-empty.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            added = dao.queryNoteIds(null) - before.toSet()
            if (added.isNotEmpty()) break
            Thread.sleep(50)
        }

        assertEquals(1, added.size)
        val note = dao.getNoteById(added[0].toLong())
        // The subtitle is the text up to the first newline, "Buy milk", while the search text
        // keeps both lines.
        assertEquals("Buy milk", note.subTitle)
        assertEquals("Buy milk\nand eggs for Sunday", note.contentSearch)

        val walk = NoteEditorTest()
        // The action button is looked up in the activity's decor view, so the tip has to be on
        // this screen when the click is made.
        screen.window.decorView.findViewById<View>(ResourceIds.snackbar_action).performClick()
        // nextStartedActivity is the intent the click started; the helper builds the editor from
        // it.
        val editor = walk.open(shadowOf(screen).nextStartedActivity)
        assertEquals(added[0], walk.fragment(editor).noteId)
        assertEquals("Buy milk\nand eggs for Sunday", walk.body(editor).text.toString().trim())
    }
}
