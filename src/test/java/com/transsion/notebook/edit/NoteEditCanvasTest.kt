package com.transsion.notebook.edit

import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoEditLayoutBinding
import app.resources2.ViewIds
import com.onegravity.rteditor.spans.ImageSpan
import com.onegravity.rteditor.spans.MediaSpan
import com.onegravity.rteditor.spans.PlaceholderImageSpan
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.note.BaseNoteViewHolder
import com.transsion.notebook.photoedit.PhotoEditActivity
import com.transsion.notebook.photoedit.edit.CropFragment
import com.transsion.notebook.photoedit.edit.DoodleFragment
import com.transsion.notebook.photoedit.edit.PhotoEditFragment
import com.transsion.notebook.widget.canvas.CanvasView
import com.transsion.notebook.widget.canvas.PenRegistry
import com.transsion.notebook.widget.neweditor.getNewEditorHelperLayout
import com.transsion.notebook.widget.neweditor.getNewEditorText
import com.transsion.tpen.data.EditEntry
import com.transsion.tpen.data.bean.CanvasBean
import com.transsion.tpen.pen.PenManager
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import stubs.assistant.AssistantOcr
import stubs.assistant.AssistantOcrScreen

/** The editor's drawing canvas (drawn with the pen panel's pens, saved into the note, opened again), photo edit of its pictures and global writing. */
@RunWith(RobolectricTestRunner::class)
class NoteEditCanvasTest {

    private fun idle(ms: Long = 20) {
        Thread.sleep(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private fun until(check: () -> Boolean) {
        for (i in 0 until 600) {
            if (check()) return
            idle(50)
        }
        assertTrue("waited in vain", check())
    }

    private fun open(id: Int): ActivityController<NoteEditActivity> {
        val controller = Robolectric.buildActivity(NoteEditActivity::class.java,
            Intent().putExtra("is_edit_note", id > 0).putExtra("edit_note_id", id)).setup()
        until { fragment(controller).contentEditor.getNewEditorText()?.isEnabled == true }
        idle()
        return controller
    }

    private fun fragment(controller: ActivityController<NoteEditActivity>) =
        controller.get().getCurrentFragment() as NoteEditFragment

    private fun pictures(fragment: NoteEditFragment): List<ImageSpan> {
        val text = fragment.contentEditor.getNewEditorText()!!.text!!
        return text.getSpans(0, text.length, ImageSpan::class.java).toList()
    }

    private fun canvas(fragment: NoteEditFragment): CanvasView {
        val helper = fragment.contentEditor.getNewEditorHelperLayout()!!
        return (0 until helper.childCount).map { helper.getChildAt(it) }.filterIsInstance<CanvasView>().single()
    }

    /** Picks a pen of the panel; a tap within 300 ms of the last one is dropped. */
    private fun pick(fragment: NoteEditFragment, pen: Int) {
        Thread.sleep(320)
        fragment.binding.root.findViewById<View>(ViewIds.pen_panel_view).findViewById<View>(pen).performClick()
        idle(500)
    }

    private fun stroke(view: View, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 40f, y, 0))
        for (x in 1..10) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + x * 10, MotionEvent.ACTION_MOVE, 40f + x * 20, y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 240f, y, 0))
        idle(100)
    }

    @Test(timeout = 90000)
    fun drawingFromTheCanvasGoesIntoTheNoteAndOpensAgainToDrawOn() {
        val dao = NoteDao(NoteDaoTest.ownCalls())
        // The device's storage, where the picture is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val editor = open(-1)
        var fragment = fragment(editor)
        fragment.titleView.text = "Sketch"
        fragment.binding.editOperationBar.insertCanvas.performClick()
        idle(500)
        pick(fragment, ViewIds.pencil)
        stroke(canvas(fragment), 100f)
        pick(fragment, ViewIds.mark_pen)
        stroke(canvas(fragment), 300f)
        // The action bar's undo takes back the marker's stroke; its redo, now shown, puts it back,
        // and undo takes it back again.
        fragment.binding.editActionbar.ivEdit.performClick()
        assertEquals(View.VISIBLE, fragment.binding.editActionbar.ivRedo.visibility)
        fragment.binding.editActionbar.ivRedo.performClick()
        fragment.binding.editActionbar.ivEdit.performClick()
        fragment.binding.editOperationBar.insertCanvas.performClick()
        until { pictures(fragment).isNotEmpty() }
        // The drawing is in the note as a picture with its canvas and the pencil's stroke (the
        // engine's pen 1; the steel pen draws as 0).
        val drawing = pictures(fragment).single()
        assertEquals(CanvasBean.CANVAS_TYPE_CANVAS, drawing.image.canvasBean.type)
        assertEquals(listOf(1), strokes(drawing))
        assertTrue(File(drawing.image.filePath).length() > 0)
        fragment.binding.editActionbar.ivBack.performClick()
        editor.pause().stop().destroy()
        val id = fragment.noteId
        assertTrue(dao.getNoteById(id.toLong()).contentHTML.contains(drawing.image.filePath))

        // Opened again, the drawing is tapped: it opens on the canvas with its stroke, to draw on.
        val reopened = open(id)
        fragment = fragment(reopened)
        val picture = pictures(fragment).single()
        assertEquals(drawing.image.canvasBean.uuid, picture.image.canvasBean.uuid)
        picture.onClick(fragment.contentEditor.getNewEditorText()!!, Rect(), Point())
        // Once its strokes are read, the canvas keeps room for itself below the picture.
        until { fragment.contentEditor.getNewEditorText()!!.text!!.let { it.getSpans(0, it.length, PlaceholderImageSpan::class.java).isNotEmpty() } }
        assertFalse(canvas(fragment).isDrawEmpty())
        pick(fragment, ViewIds.steel_pen)
        stroke(canvas(fragment), 200f)
        fragment.binding.editActionbar.ivBack.performClick()
        // Back closes the canvas; the picture is drawn anew, with both strokes.
        until { pictures(fragment).single() !== picture }
        assertEquals(listOf(1, 0), strokes(pictures(fragment).single()))
    }

    @Test(timeout = 90000)
    fun aTapOnTheCanvasDrawsADot() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val fragment = fragment(open(-1))
        fragment.binding.editOperationBar.insertCanvas.performClick()
        idle(500)
        val time = SystemClock.uptimeMillis()
        canvas(fragment).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 40f, 100f, 0))
        canvas(fragment).dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 40f, 100f, 0))
        fragment.binding.editOperationBar.insertCanvas.performClick()
        until { pictures(fragment).isNotEmpty() }
        assertEquals(1, strokes(pictures(fragment).single()).size)
    }

    @Test(timeout = 60000)
    fun emptyCanvasClosedByBackLeavesNothingInTheNote() {
        NoteDaoTest.ownCalls()
        val editor = open(-1)
        val fragment = fragment(editor)
        fragment.binding.editOperationBar.insertCanvas.performClick()
        idle(500)
        assertTrue(canvas(fragment).isShown)
        editor.get().onBackPressed()
        idle(200)
        assertFalse(fragment.penPanel.isShowing)
        assertFalse(editor.get().isFinishing)
        val text = fragment.contentEditor.getNewEditorText()!!.text!!
        assertEquals(0, text.getSpans(0, text.length, MediaSpan::class.java).size)
    }

    @Test(timeout = 90000)
    fun saveButtonClosesTheCanvasFirst() {
        NoteDaoTest.ownCalls()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // An empty canvas, then Save: no note is stored.
        var editor = open(-1)
        var fragment = fragment(editor)
        fragment.binding.editOperationBar.insertCanvas.performClick()
        idle(500)
        fragment.actionSaveView.performClick()
        assertTrue(editor.get().isFinishing)
        editor.pause().stop().destroy()
        assertEquals(-1, fragment.noteId)
        // Two strokes, then Save: the reopened note has the drawing.
        editor = open(-1)
        fragment = fragment(editor)
        fragment.binding.editOperationBar.insertCanvas.performClick()
        idle(500)
        pick(fragment, ViewIds.pencil)
        stroke(canvas(fragment), 100f)
        stroke(canvas(fragment), 300f)
        fragment.actionSaveView.performClick()
        until { editor.get().isFinishing }
        editor.pause().stop().destroy()
        val drawing = pictures(fragment(open(fragment.noteId))).single()
        assertEquals(CanvasBean.CANVAS_TYPE_CANVAS, drawing.image.canvasBean.type)
    }

    /**
     * The printed words of a note's picture go into the note. The note is opened from the main
     * screen and its picture tapped; photo edit asks the system assistant (its stand-in, over the
     * bus) whether the picture holds text and offers OCR; the button opens the assistant's text
     * screen (its stand-in) on the picture, where the user copies the words, and back in the
     * editor pastes them. Native graphics, so that the picture's pixels reach the assistant.
     */
    @Test(timeout = 90000)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun printedWordsOfAPictureAreRecognisedAndPastedIntoTheNote() {
        val app = NoteDaoTest.ownCalls()
        AssistantOcr.host()
        val file = File(app.filesDir, "words.png")
        javaClass.getResourceAsStream("/printed-words.png")!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        val id = NoteDao(app).insertNote(NoteBean().apply { title = "Words"; contentHTML = "<img src=\"${file.path}\"/>" })
        val walk = NoteEditorTest()
        val main = walk.mainScreen()
        val list = main.get().findViewById<RecyclerView>(ViewIds.list)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { (list.getChildViewHolder(it) as? BaseNoteViewHolder)?.item?.id == id }
            .findViewById<View>(ViewIds.note_layout).performClick()
        main.pause().stop()
        val editor = walk.open(shadowOf(main.get()).nextStartedActivity)
        // Its window draws: the cross-fade to the note's background starts from the editor's plain one.
        val decor = editor.get().window.decorView
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        val photo = photoEdit(editor)
        val button = photo.get().findViewById<View>(ViewIds.ocr_extract)
        until { button.isShown }
        button.performClick()
        // The device hands the started screen to the assistant; the user copies its text.
        val started = shadowOf(photo.get()).nextStartedActivity
        assertEquals("com.transsion.kolun.assistant.START_OUT_OCR", started.action)
        val screen = Robolectric.buildActivity(AssistantOcrScreen::class.java, started).setup()
        val page = screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals("Buy fresh milk", (page.getChildAt(0) as TextView).text.toString())
        page.getChildAt(1).performClick()
        screen.pause().stop().destroy()
        // Back through photo edit to the editor, where the user pastes at the end of the note.
        photo.get().onBackPressed()
        until { photo.get().isFinishing }
        photo.pause().stop().destroy()
        val body = walk.body(editor)
        body.setSelection(body.length())
        body.onTextContextMenuItem(android.R.id.paste)
        until { body.text.toString().contains("Buy fresh milk") }
        walk.leave(editor)
        val saved = NoteDao(app).getNoteById(id.toLong()).contentHTML
        assertTrue(saved, saved.contains("Buy fresh milk") && saved.contains(file.path))
    }

    /**
     * A checklist line of a note made with + draws its box left of its text, and a tap on the box
     * draws it ticked, otherwise than unticked: on a plain note, then with the theme panel's black
     * background. Native graphics, so that the box's pixels are drawn.
     */
    @Test(timeout = 90000)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun checklistLineDrawsItsBoxAndTheTickChangesIt() {
        val walk = NoteEditorTest()
        val main = walk.mainScreen()
        main.get().findViewById<View>(ViewIds.add).performClick()
        val editor = walk.open(shadowOf(main.get()).nextStartedActivity)
        val body = walk.body(editor)
        body.requestFocus()
        body.text!!.append("buy milk!")
        fragment(editor).binding.editOperationBar.insertTodolist.performClick()
        idle()
        for (background in listOf(false, true)) {
            if (background) {
                fragment(editor).binding.editActionbar.ivTheme.performClick()
                val swatches = fragment(editor).binding.bottomPanelContainer.findViewById<ViewGroup>(ViewIds.panel_content).getChildAt(0) as RecyclerView
                swatches.measure(0, 0)
                swatches.layout(0, 0, 2000, 200)
                swatches.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
                idle(500)
            }
            val before = box(body)
            val lines = Rect().also { body.layout.getLineBounds(0, it) }
            val time = SystemClock.uptimeMillis()
            val x = body.totalPaddingLeft + body.layout.getPrimaryHorizontal(0) / 2
            val y = body.totalPaddingTop + lines.exactCenterY() - body.scrollY
            body.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            body.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
            idle()
            assertTrue(before.any { it != 0 })
            assertFalse(before.contentEquals(box(body)))
        }
    }

    /** The pixels of the body's first line left of its text, where a checklist line has its box. */
    private fun box(body: TextView): IntArray {
        val bitmap = Bitmap.createBitmap(body.width, body.height, Bitmap.Config.ARGB_8888)
        body.draw(Canvas(bitmap))
        val line = Rect().also { body.layout.getLineBounds(0, it) }
        val width = body.layout.getPrimaryHorizontal(0).toInt()
        val pixels = IntArray(width * line.height())
        bitmap.getPixels(pixels, 0, width, body.totalPaddingLeft, body.totalPaddingTop + line.top - body.scrollY, width, line.height())
        return pixels
    }

    @Test(timeout = 60000)
    fun handwritingButtonSwitchesGlobalWriting() {
        NoteDaoTest.ownCalls()
        val fragment = fragment(open(-1))
        val button = fragment.binding.editOperationBar.globalWrite
        val body = fragment.contentEditor.getNewEditorText()!!
        button.performClick()
        assertTrue(button.isSelected && body.isAutoHandwritingEnabled)
        button.performClick()
        assertFalse(button.isSelected || body.isAutoHandwritingEnabled)
    }

    /** The pens are kept when the panel closes: the next canvas draws with the pen picked last. */
    @Test(timeout = 60000)
    fun penPickedLastIsTheNextCanvasPen() {
        NoteDaoTest.ownCalls()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val fragment = fragment(open(-1))
        val bar = fragment.binding.editOperationBar
        bar.insertCanvas.performClick()
        idle(500)
        pick(fragment, ViewIds.pencil)
        stroke(canvas(fragment), 100f)
        bar.insertCanvas.performClick()
        until { pictures(fragment).size == 1 }
        bar.insertCanvas.performClick()
        idle(500)
        stroke(canvas(fragment), 100f)
        bar.insertCanvas.performClick()
        until { pictures(fragment).size == 2 }
        assertEquals(listOf(listOf(1), listOf(1)), pictures(fragment).map { strokes(it) })
    }

    /** A pen type chosen again while its pen is kept becomes the drawing engine's pen once more. */
    @Test
    fun penChosenAgainIsTheEnginePen() {
        val steel = PenManager.getInstance().run { setCurrentPen(11); currentPen }
        PenRegistry.getPen(11)
        PenManager.getInstance().setCurrentPen(12)
        PenRegistry.setCurrentType(11)
        assertSame(steel, PenManager.getInstance().currentPen)
    }

    /** Taps the note's picture: the photo editor starts on it. */
    private fun photoEdit(editor: ActivityController<NoteEditActivity>): ActivityController<PhotoEditActivity> {
        val fragment = fragment(editor)
        pictures(fragment).single().onClick(fragment.contentEditor.getNewEditorText()!!, Rect(), Point())
        val started = shadowOf(editor.get()).nextStartedActivity
        assertEquals(fragment.noteId.toString(), started.getStringExtra("extra_note_id"))
        val photo = Robolectric.buildActivity(PhotoEditActivity::class.java, started).setup()
        until { page(photo)?.childFragmentManager?.fragments?.isNotEmpty() == true }
        idle(300)
        return photo
    }

    private fun page(photo: ActivityController<PhotoEditActivity>) =
        photo.get().supportFragmentManager.fragments.filterIsInstance<PhotoEditFragment>().firstOrNull()

    private fun tool(photo: ActivityController<PhotoEditActivity>) = page(photo)!!.childFragmentManager.fragments.single()

    private fun bar(photo: ActivityController<PhotoEditActivity>) =
        DataBindingUtil.findBinding<PhotoEditLayoutBinding>(photo.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /** The photo editor saves and closes; the edited picture goes back into the note. */
    private fun save(photo: ActivityController<PhotoEditActivity>) {
        bar(photo).noteActionbar.ivShare.performClick()
        until { photo.get().isFinishing }
        photo.pause().stop().destroy()
        idle(200)
    }

    @Test(timeout = 90000)
    fun pictureDrawnOnAndCroppedInPhotoEditChangesInTheNote() {
        val app = NoteDaoTest.ownCalls()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val file = File(app.filesDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val editor = open(NoteDao(app).insertNote(NoteBean().apply { title = "Photo"; contentHTML = "<img src=\"${file.path}\"/>" }))
        val fragment = fragment(editor)

        // The doodle tool draws a stroke on the picture; saved, the note's picture has it.
        var photo = photoEdit(editor)
        bar(photo).photoEditFoot.redoButton.performClick()
        idle(500)
        stroke((tool(photo) as DoodleFragment).binding.drawView, 100f)
        save(photo)
        val drawn = pictures(fragment).single()
        assertEquals(listOf(0), strokes(drawn))
        assertTrue(drawn.image.canvasBean.picEdit)
        val height = BitmapFactory.decodeFile(file.path).height

        // The crop tool's frame is dragged down from the top; saved, the picture is shorter and
        // keeps its stroke.
        photo = photoEdit(editor)
        bar(photo).photoEditFoot.undoButton.performClick()
        idle(500)
        val crop = (tool(photo) as CropFragment).binding.cropView
        until { strokesLoaded(crop) }
        val frame = crop.bitmapDisplayRect
        val time = SystemClock.uptimeMillis()
        for ((i, dy) in listOf(0f, 40f, 80f).withIndex()) {
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            crop.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, frame.exactCenterX(), frame.top + dy, 0))
        }
        crop.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, frame.exactCenterX(), frame.top + 80f, 0))
        save(photo)
        val cropped = pictures(fragment).single()
        assertTrue(cropped !== drawn)
        assertTrue(BitmapFactory.decodeFile(file.path).height < height)
        assertEquals(listOf(0), strokes(cropped))
        assertTrue(fragment.getHasPendingChange())
    }

    /** The crop tool loads the picture's saved strokes off the main thread; a crop saved before they are in keeps none. */
    private fun strokesLoaded(view: CanvasView): Boolean {
        val processor = CanvasView::class.java.getDeclaredField("dataProcessor").apply { isAccessible = true }.get(view)
        val load = processor.javaClass.getDeclaredField("loadJob").apply { isAccessible = true }.get(processor) as Job?
        return load?.isCompleted == true
    }

    private fun strokes(picture: ImageSpan) = (picture.editEntry as EditEntry).editBeans.map { it.paintBean.type }
}
