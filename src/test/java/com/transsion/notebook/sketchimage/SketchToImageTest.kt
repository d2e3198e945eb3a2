/*
 * Drives SketchToImageActivity from start to finish against a stub AI server. The test reports the
 * active network as Wi-Fi, points the base-URL property at the server, draws a diagonal stroke on
 * the canvas by dispatching touch events, and taps Generate. It then waits on the main looper
 * until the result page at adapter position 1 holds a bitmap and the save action is visible. The
 * returned picture's pixels are counted to check that it has some dark lines, but not too many.
 * Native graphics mode gives the bitmap real pixels to count.
 */
package com.transsion.notebook.sketchimage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.notes.network.ApiUrlResolver
import app.resources2.ViewIds
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.widget.canvas.CanvasView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemProperties
import stubs.aiapi.AiApiServer

/** A sketch drawn on the sketch screen goes to the AI server and its picture shows on the result page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SketchToImageTest {

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // Down time is 0 for every event, including moves. The event is recycled once it has been
        // dispatched.
        val event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /**
     * Runs the main looper and then checks, up to 300 times with 50 ms pauses (about 15 s). On
     * timeout it returns without failing, so the assertion that follows reports the problem.
     */
    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun aDrawnSketchComesBackAsAPictureOnTheResultPage() {
        NoteDaoTest.ownCalls()
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Assigns the Wi-Fi capabilities to the current active network of the shadowed
        // connectivity manager.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)

        AiApiServer.start(0).use { server ->
            ShadowSystemProperties.override(ApiUrlResolver.BASE_URL_PROPERTY, server.baseUrl())
            val activity = Robolectric.buildActivity(
                SketchToImageActivity::class.java, Intent().putExtra("extra_note_id", "note-1")
            ).setup().get()
            // Waits until the canvas has been laid out with a non-zero width before any touch is
            // sent to it.
            waitFor { activity.findViewById<CanvasView>(ViewIds.canvas_view)?.width ?: 0 > 0 }

            val canvas = activity.findViewById<CanvasView>(ViewIds.canvas_view)
            touch(canvas, MotionEvent.ACTION_DOWN, 20f, 20f)
            // Each move steps by (3, 2), going from (20, 20) to (200, 140) on the 60th move, where
            // the UP event lands.
            for (i in 1..60) touch(canvas, MotionEvent.ACTION_MOVE, 20f + i * 3, 20f + i * 2)
            touch(canvas, MotionEvent.ACTION_UP, 200f, 140f)
            activity.findViewById<View>(ViewIds.btn_generate).performClick()

            val pages = activity.findViewById<RecyclerView>(ViewIds.rv_sketch_image)
            // Returns null until the holder at position 1 is bound and its image view holds a
            // BitmapDrawable.
            val picture = { (pages.findViewHolderForAdapterPosition(1)?.itemView
                ?.findViewById<ImageView>(ViewIds.image_view)?.drawable as? BitmapDrawable)?.bitmap }
            waitFor { picture() != null && activity.findViewById<View>(ViewIds.action_save).visibility == View.VISIBLE }

            assertNotNull(picture())
            // The bottom bar is expected to be hidden once the result is shown.
            assertEquals(View.GONE, activity.findViewById<View>(ViewIds.fl_bottom).visibility)
            // The default pen's white strokes on the blue-grey board come back as the Ink style's
            // dark lines on white paper.
            val bitmap = picture()!!
            val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            // A pixel counts as dark when its channel sum is below 384, just over half of the 765
            // maximum.
            val dark = pixels.count { Color.red(it) + Color.green(it) + Color.blue(it) < 384 }
            // At least one dark pixel, but fewer than a quarter of all pixels. On a 100 × 100
            // bitmap that means between 1 and 2499.
            assertTrue("$dark of ${pixels.size}", dark > 0 && dark < pixels.size / 4)
        }
    }
}
