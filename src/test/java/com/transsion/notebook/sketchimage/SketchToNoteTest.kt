/*
 * Tests AI sketch-to-picture with the AiFeatureDevice shadow, on Wi-Fi set up before each test.
 * The first test opens the note editor, goes through the AI creation panel to the sketch screen,
 * generates a picture from a drawn stroke, and saves it. It then closes the editor and reopens the
 * note to check that one picture file survived and decodes. The second test enters through an
 * outside router link, saves the result as a new note, and checks both the editor intent and the
 * notes list. The third taps Generate on an empty canvas and expects a prompt toast. Activities
 * launched by one screen are picked up from its shadow and built by hand.
 */
package com.transsion.notebook.sketchimage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import app.resources2.StringRes
import com.transsion.notebook.NotesList
import com.transsion.notebook.StartupWork
import com.transsion.notebook.note.BaseNoteViewHolder
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.views.activity.RouterActivity
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.notes.network.ApiUrlResolver
import app.resources2.ViewIds
import com.onegravity.rteditor.spans.ImageSpan
import com.transsion.notebook.AiFeatureDevice
import com.transsion.notebook.edit.NoteEditActivity
import com.transsion.notebook.edit.NoteEditFragment
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.widget.canvas.CanvasView
import com.transsion.notebook.widget.neweditor.getNewEditorText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemProperties
import stubs.aiapi.AiApiServer
import java.io.File

/** With AI drawing on, a sketch turned into a picture by the AI server is saved into a note. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AiFeatureDevice::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SketchToNoteTest {

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // Down time is 0 for every event. Each event is recycled right after dispatch.
        val event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    private fun draw(canvas: CanvasView) {
        touch(canvas, MotionEvent.ACTION_DOWN, 20f, 20f)
        // Steps by (3, 2) per move from (20, 20) to (200, 140), which is where the UP event lands.
        for (i in 1..60) touch(canvas, MotionEvent.ACTION_MOVE, 20f + i * 3, 20f + i * 2)
        touch(canvas, MotionEvent.ACTION_UP, 200f, 140f)
    }

    /** Taps Generate; a tap within 1500 ms of the last one is dropped. */
    private fun generate(screen: Activity) {
        // 1600 ms is more than the 1500 ms window, so a tap made right after the previous one is
        // not dropped. This costs 1.6 s on every call.
        Thread.sleep(1600)
        screen.findViewById<View>(ViewIds.btn_generate).performClick()
    }

    private fun waitFor(check: () -> Boolean) {
        // About 15 s at most. A timeout returns quietly and leaves the caller's next step to fail.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
    }

    private fun openEditor(intent: Intent): ActivityController<NoteEditActivity> {
        val editor = Robolectric.buildActivity(NoteEditActivity::class.java, intent).setup()
        // The editor counts as ready once its new-editor text view exists and is enabled.
        waitFor { fragment(editor).contentEditor.getNewEditorText()?.isEnabled == true }
        return editor
    }

    private fun fragment(editor: ActivityController<NoteEditActivity>) = editor.get().getCurrentFragment() as NoteEditFragment

    private fun pictures(fragment: NoteEditFragment) =
        fragment.contentEditor.getNewEditorText()!!.text!!.let { it.getSpans(0, it.length, ImageSpan::class.java) }

    @Before
    fun onWifi() {
        // ownCalls() also returns the context used to reach the connectivity service.
        val app = NoteDaoTest.ownCalls()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    @Test(timeout = 90000)
    fun aSketchFromTheEditorsArtboardIsSavedIntoTheNote() {
        AiApiServer.start(0).use { server ->
            ShadowSystemProperties.override(ApiUrlResolver.BASE_URL_PROPERTY, server.baseUrl())
            // An empty intent opens the editor on a new note.
            val editor = openEditor(Intent())
            val fragment = fragment(editor)
            fragment.titleView.text = "Drawn"
            // The AI panel's first item is the artboard when AI drawing is on.
            fragment.binding.editOperationBar.sketchToImage.performClick()
            val types = fragment.aiCreationPanel!!.findViewById<RecyclerView>(ViewIds.ry_ai_creation)
            types.measure(0, 0)
            // The panel's list is measured and laid out by hand at 1000 × 1000 so that a holder
            // exists for position 0.
            types.layout(0, 0, 1000, 1000)
            Thread.sleep(250)
            types.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val sketch = Robolectric.buildActivity(SketchToImageActivity::class.java,
                shadowOf(editor.get()).nextStartedActivity).setup().get()
            waitFor { sketch.findViewById<CanvasView>(ViewIds.canvas_view)?.width ?: 0 > 0 }
            draw(sketch.findViewById(ViewIds.canvas_view))
            generate(sketch)
            waitFor { sketch.findViewById<View>(ViewIds.action_save).visibility == View.VISIBLE }
            sketch.findViewById<View>(ViewIds.action_save).performClick()
            waitFor { pictures(fragment).isNotEmpty() }

            // Leaving through the back button before destroying the editor, then reopening it by
            // noteId, shows whether the picture was stored with the note.
            fragment.binding.editActionbar.ivBack.performClick()
            editor.pause().stop().destroy()
            val reopened = fragment(openEditor(Intent().putExtra("is_edit_note", true).putExtra("edit_note_id", fragment.noteId)))
            // single() requires exactly one picture span. The file at its path must decode to a
            // bitmap with a positive width.
            val picture = File(pictures(reopened).single().image.filePath)
            assertTrue(picture.path, BitmapFactory.decodeFile(picture.path).width > 0)
        }
    }

    private fun openCanvas(): SketchToImageCanvasActivity {
        // Another app's link, as RouterActivity receives it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("note://com.transsion.notebook/routerpage?operate=open_ai_sketch&from=launcher"))
        val router = Robolectric.buildActivity(RouterActivity::class.java, link).setup().get()
        val started = shadowOf(router).nextStartedActivity
        // The router is expected to forward this link to the canvas screen, not to
        // SketchToImageActivity.
        assertEquals(SketchToImageCanvasActivity::class.java.name, started.component!!.className)
        val canvas = Robolectric.buildActivity(SketchToImageCanvasActivity::class.java, started).setup().get()
        waitFor { canvas.findViewById<CanvasView>(ViewIds.canvas_view).width > 0 }
        return canvas
    }

    @Test(timeout = 90000)
    fun aSketchFromTheOutsideLinkBecomesANewNoteInTheList() {
        // Sets the has_used_guide_page preference before the link is opened.
        PreferenceUtils.putBoolean2("has_used_guide_page", true)
        AiApiServer.start(0).use { server ->
            ShadowSystemProperties.override(ApiUrlResolver.BASE_URL_PROPERTY, server.baseUrl())
            val canvas = openCanvas()
            draw(canvas.findViewById(ViewIds.canvas_view))
            generate(canvas)
            var started: Intent? = null
            // Keeps the first intent the canvas starts, which is the one for the result screen.
            waitFor { shadowOf(canvas).nextStartedActivity?.also { started = it } != null }
            val result = Robolectric.buildActivity(SketchToImageResultActivity::class.java, started).setup().get()
            // By day the style names sit on the light mask.
            val styles = result.findViewById<RecyclerView>(ViewIds.rv_style)
            waitFor { styles.childCount > 0 }
            val mask = styles.getChildAt(0).findViewById<View>(ViewIds.black_view).background as GradientDrawable
            // The style mask is expected to be #FAFAFA in day mode.
            assertEquals(Color.parseColor("#FAFAFA"), mask.color!!.defaultColor)
            result.findViewById<View>(ViewIds.tv_save_to_note).performClick()
            // The note is made with the picture and opens in the editor; both sketch screens close.
            val editor = shadowOf(result).nextStartedActivity
            assertEquals(NoteEditActivity::class.java.name, editor.component!!.className)
            // Saving is expected to finish the result screen and also the canvas screen that
            // started it.
            assertTrue(result.isFinishing && canvas.isFinishing)
            // -1 is the fallback if the intent has no edit_note_id. No note is expected to have
            // that id.
            val id = editor.getIntExtra("edit_note_id", -1)
            // The new note opens with exactly one picture.
            assertEquals(1, pictures(fragment(openEditor(editor))).size)

            val main = Robolectric.buildActivity(NotesList::class.java).setup()
            StartupWork.settle()
            val list = main.get().findViewById<RecyclerView>(ViewIds.list)
            // Only rows currently attached to the list are checked, so the new note has to be
            // among the visible rows.
            val ids = (0 until list.childCount).mapNotNull { (list.getChildViewHolder(list.getChildAt(it)) as? BaseNoteViewHolder)?.item?.id }
            assertTrue(ids.toString(), id in ids)
        }
    }

    @Test
    fun generatingFromAnEmptyCanvasAsksForADrawing() {
        // No stub server is started here; the empty-canvas check is expected to stop before any
        // request.
        val canvas = openCanvas()
        generate(canvas)
        assertEquals(canvas.getString(StringRes.draw_first), ShadowToast.getTextOfLatestToast())
        // After the toast, no result screen is started.
        assertEquals(null, shadowOf(canvas).nextStartedActivity)
    }
}
