/*
 * Drives a TdtEngine draw interface with made-up MotionEvents and checks the undo, redo and saving
 * of its data interface. Both tests first build the engine, a draw interface from the default
 * config and a data interface. They then size the canvas and set a default pen before any touch.
 * One test saves the stroke data to a temporary file, waits on a latch for the asynchronous
 * callback and reads the file back with DataStoreHelper. The other saves a picture and decodes its
 * pixels.
 */
package com.transsion.tpen

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import com.transsion.tpen.data.EditEntry
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.utils.DataStoreHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StrokeDataTest {

    /**
     * Down time 0 and no meta state; only the action and the point vary.
     */
    private fun touch(action: Int, x: Float, y: Float): MotionEvent =
        MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0)

    /** A drawn stroke is saved to a file and reads back with its points; undo then redo restores it. */
    @Test
    fun drawnStrokeSavesAndLoadsBack() {
        val engine = TdtEngine.createEngine<EditBean, PaintBean>()
        val draw = engine.createDrawInterface(engine.getDefaultDrawConfig())
        val data = engine.createDataInterface()
        draw.setCanvasSize(Rect(0, 0, 720, 1200))
        draw.setPenProp(PaintBean())
        draw.onTouch(touch(MotionEvent.ACTION_DOWN, 10f, 10f))
        // 400 moves along a line of slope 2, ending at (410, 810), so the stroke has many points
        // to save.
        for (i in 1..400) draw.onTouch(touch(MotionEvent.ACTION_MOVE, 10f + i, 10f + i * 2))
        draw.onTouch(touch(MotionEvent.ACTION_UP, 410f, 810f))
        assertFalse(draw.isEmptyDraw())
        // Undo empties the canvas. Redo brings the stroke back and leaves the data marked as
        // edited.
        data.undo()
        assertTrue(draw.isEmptyDraw())
        data.redo()
        assertTrue(data.hasEdit)

        val file = File.createTempFile("stroke", ".dat")
        val saved = CountDownLatch(1)
        var ok = false
        // The callback comes asynchronously; the latch waits up to 10 seconds, and ok keeps the
        // success flag it reports.
        data.saveDataInfo(true, file.path) { success, _ -> ok = success; saved.countDown() }
        assertTrue(saved.await(10, TimeUnit.SECONDS))
        assertTrue(ok)

        // The file is written in 4096-byte chunks; it must come back whole.
        assertTrue(file.length() > 4096)
        // !! fails the test if the file does not load.
        val entry: EditEntry = DataStoreHelper.loadEditSync(file.path)!!
        assertEquals(1, entry.editBeans.size)
        val points = entry.editBeans[0].pointList
        // More than 300 of the 402 touch events must survive as points, and the last point must
        // land within 1 of x 410.
        assertTrue(points.size > 300)
        assertEquals(410f, points.last.x, 1f)
        // The saved canvas bound keeps the 720 px width set above.
        assertEquals(720, entry.canvasBean.canvasBound.width())
    }

    /** The picture saved from the canvas shows the drawn stroke, not only a white page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun drawnStrokeShowsInSavedPicture() {
        val engine = TdtEngine.createEngine<EditBean, PaintBean>()
        val draw = engine.createDrawInterface(engine.getDefaultDrawConfig())
        val data = engine.createDataInterface()
        draw.setCanvasSize(Rect(0, 0, 200, 200))
        draw.setPenProp(PaintBean())
        draw.onTouch(touch(MotionEvent.ACTION_DOWN, 20f, 100f))
        // A horizontal line along y 100, from x 20 to 170.
        for (i in 1..150) draw.onTouch(touch(MotionEvent.ACTION_MOVE, 20f + i, 100f))
        draw.onTouch(touch(MotionEvent.ACTION_UP, 170f, 100f))

        val file = File.createTempFile("stroke", ".png")
        val saved = CountDownLatch(1)
        data.savePicToPath(file.path) { _, _ -> saved.countDown() }
        assertTrue(saved.await(10, TimeUnit.SECONDS))
        val picture = BitmapFactory.decodeFile(file.path)
        // At least one pixel on that row, between x 20 and 169, must differ from white.
        assertTrue((20 until 170).any { picture.getPixel(it, 100) != Color.WHITE })
    }
}
