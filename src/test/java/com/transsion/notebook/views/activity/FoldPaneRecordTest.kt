/*
 * Records audio into a note shown in the side pane of a wide main screen, using the recording
 * steps of NoteRecordingTest. It follows the recording notification back to FoldEmbeddingActivity
 * and checks that the pane is still on that note and still recording. After the recording stops,
 * switching notes makes the pane store the note. The stored HTML must then point at an audio file
 * that is not empty.
 */
package com.transsion.notebook.views.activity

import android.app.NotificationManager
import android.content.pm.ActivityInfo
import com.transsion.notebook.edit.NoteRecordingTest
import com.transsion.notebook.edit.NoteRecordingTest.Companion.until
import com.transsion.notebook.module.database.NoteDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FoldPaneRecordTest {
    private val recording = NoteRecordingTest()

    @Test(timeout = 120000)
    fun recordInThePaneRecordsThereAndTheNoteKeepsTheRecording() {
        recording.device()
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        FoldPane.tapNote(list, "Journey")
        recording.record(pane)
        // The notification leads back to the pane, which still records the note.
        val app = RuntimeEnvironment.getApplication()
        // single() fails unless exactly one notification was posted; the saved Intent of its
        // content intent is the one the device would start.
        val back = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
        assertEquals(FoldEmbeddingActivity::class.java.name, back.component!!.className)
        // The device starts it on the app's task, whose top is the pane: a standard pane would be stacked anew.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.packageManager.getActivityInfo(back.component!!, 0).launchMode)
        // The intent is delivered to the existing pane rather than building a new activity, which
        // matches the single-top launch mode checked just above.
        pane.newIntent(back)
        assertEquals("Journey", FoldPane.shown(pane).titleView.text.toString())
        assertTrue(FoldPane.shown(pane).isRecording)
        recording.run(1300)
        FoldPane.shown(pane).binding.stopRecordWave.performClick()
        until { recording.audios(pane).size == 1 }
        val id = FoldPane.shown(pane).noteId
        // Leaving Journey for another note is the step that makes the pane store it, so the
        // database is read only after this.
        FoldPane.tapNote(list, "Groceries")
        val html = NoteDao(app).getNoteById(id.toLong()).contentHTML
        // The src of the first audio tag in the stored HTML is taken as a file path; File.length()
        // is 0 for a missing file, so a positive length shows the audio was written.
        assertTrue(html, File(Regex("<audio src=\"([^\"]+)\"").find(html)!!.groupValues[1]).length() > 0)
    }
}
