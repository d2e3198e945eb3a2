package com.transsion.notebook.edit

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ViewIds
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.note.BaseNoteViewHolder
import com.transsion.tpen.data.bean.CanvasBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment

/** The editor's window drawn, its Save button with the canvas open, and the recording notification's tap. */
@RunWith(RobolectricTestRunner::class)
class EditorTest {

    private val screens = NoteEditorTest()

    @Test(timeout = 60000)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editorOpenedFromTheListDrawsItsWindow() {
        val id = NoteDao(NoteDaoTest.ownCalls()).insertNote(NoteDaoTest.note("Drawn", "on the screen"))
        val main = screens.mainScreen()
        val list = main.get().findViewById<RecyclerView>(ViewIds.list)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { (list.getChildViewHolder(it) as? BaseNoteViewHolder)?.item?.id == id }
            .findViewById<View>(ViewIds.note_layout).performClick()
        main.pause().stop()
        val decor = screens.open(shadowOf(main.get()).nextStartedActivity).get().window.decorView
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
    }

    @Test(timeout = 90000)
    fun saveButtonClosesTheCanvasFirst() {
        NoteDaoTest.ownCalls()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val canvases = NoteEditCanvasTest()
        // An empty canvas, then Save: no note is stored.
        var editor = screens.open(-1)
        var fragment = screens.fragment(editor)
        fragment.binding.editOperationBar.insertCanvas.performClick()
        canvases.idle(500)
        fragment.actionSaveView.performClick()
        assertTrue(editor.get().isFinishing)
        editor.pause().stop().destroy()
        assertEquals(-1, fragment.noteId)
        // Two strokes, then Save: the reopened note has the drawing.
        editor = screens.open(-1)
        fragment = screens.fragment(editor)
        fragment.binding.editOperationBar.insertCanvas.performClick()
        canvases.idle(500)
        canvases.pick(fragment, ViewIds.pencil)
        canvases.stroke(canvases.canvas(fragment), 100f)
        canvases.stroke(canvases.canvas(fragment), 300f)
        fragment.actionSaveView.performClick()
        NoteRecordingTest.until { editor.get().isFinishing }
        editor.pause().stop().destroy()
        val drawing = canvases.pictures(screens.fragment(screens.open(fragment.noteId))).single()
        assertEquals(CanvasBean.CANVAS_TYPE_CANVAS, drawing.image.canvasBean.type)
    }

    @Test(timeout = 90000)
    fun recordingNotificationBringsBackTheEditorThatRecords() {
        val app = RuntimeEnvironment.getApplication()
        val recorder = NoteRecordingTest().apply { device() }
        val main = screens.mainScreen()
        main.get().findViewById<View>(ViewIds.add).performClick()
        main.pause().stop()
        val editor = screens.open(shadowOf(main.get()).nextStartedActivity)
        screens.fragment(editor).titleView.text = "Voice memo"
        recorder.record(editor)
        // Home, then a tap on the notification: the device starts its intent on the app's task,
        // whose top is the editor; the editor's launch mode says whether it gets the intent.
        editor.pause().stop()
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent.send()
        val intent = shadowOf(app).nextStartedActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val shown = if (app.packageManager.getActivityInfo(intent.component!!, 0).launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
            Robolectric.buildActivity(NoteEditActivity::class.java, intent).setup()
        } else {
            editor.newIntent(intent).restart().resume()
        }
        assertEquals("Voice memo", screens.fragment(shown).titleView.text.toString())
        assertTrue(screens.fragment(shown).isRecording)
    }
}
