/*
 * Robolectric tests that drive the note editor through its real screens and check what ends up in
 * NoteDao, in started intents, in the media scanner's record and in the rendered share picture.
 * The NoteEditorTest instance walk supplies the shared steps: opening an editor, idling, reaching
 * the fragment and body, and leaving, which returns the id later looked up in NoteDao. Pictures
 * enter as content uris that offered writes to the cache directory and serves through
 * FileProvider, so that provider's cached roots are cleared before each test. Asynchronous work is
 * awaited with until, which re-checks a condition between idle passes.
 */
package com.transsion.notebook.edit

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.lock.EncryptManager
import app.lock.PageManager
import app.resources2.DimenIds
import app.resources2.StringRes
import app.resources2.ViewIds
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.api.RTApi
import com.onegravity.rteditor.api.format.RTFormat
import com.onegravity.rteditor.RTManager
import com.onegravity.rteditor.spans.ImageSpan
import com.onegravity.rteditor.spans.SheetSpan
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.beans.note.PicEntry
import com.transsion.notebook.beans.note.SheetEntry
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.drag.DragDropHelper
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.module.encrypt.activity.LockScreensTest
import com.transsion.notebook.module.encrypt.activity.WelleVexActivity
import com.transsion.notebook.utils.ContentCodec
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.utils.toJsonString
import com.transsion.notebook.views.activity.SharePreviewActivity
import com.transsion.notebook.widget.neweditor.getNewEditorHelperLayout3
import com.transsion.notebook.widget.sheetview.SheetView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.util.ReflectionHelpers

/**
 * Pictures, tables, drops and sharing in the note editor (NoteEditActivity as NotesList opens it):
 * the picker's pictures, a picture's long-press menu, a table from the fold panel, a drop from
 * another app, the note shared as a picture or as text, and locked from the more menu.
 */
@RunWith(RobolectricTestRunner::class)
class NoteEditorPicturesTest {

    /**
     * Used only as a set of helper steps; creating the instance runs none of NoteEditorTest's own
     * tests.
     */
    private val walk = NoteEditorTest()

    /** Each test has a new data directory, and FileProvider keeps the roots it read first. */
    @Before
    fun forgetFileProviderRoots() {
        // The map is private, so it is reached by reflection through its field name; it is cleared
        // in place, so FileProvider keeps using the same instance.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    /** A picture that another app (the device's picker, a dragging app) offers by a content uri. */
    private fun offered(name: String, width: Int): Uri {
        // Used here as the app's Context, for its directories and content resolver.
        val app = NoteDaoTest.ownCalls()
        val file = File(app.cacheDir, name)
        // Only the width varies, and every picture is 30 pixels high, so a decoded width tells the
        // pictures apart, for example 40 for beach.png and 50 for hill.png.
        file.outputStream().use { Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority has to match the provider the app declares, and the file has to lie under
        // one of its configured paths; otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(app, "com.transsion.notebook", file)
    }

    /**
     * Pictures are counted as the ImageSpans over the whole body text; the first test compares
     * their decoded widths in the order getSpans returns them.
     */
    private fun images(editor: ActivityController<NoteEditActivity>) =
        walk.body(editor).text!!.let { it.getSpans(0, it.length, ImageSpan::class.java) }

    /**
     * Polls up to 250 times with an idle pass between checks. The final assert makes a condition
     * that never comes true fail with "timed out" instead of running into the 60 s test timeout.
     */
    private fun until(condition: () -> Boolean) {
        for (i in 0 until 250) {
            if (condition()) return
            walk.idle()
        }
        assertTrue("timed out", condition())
    }

    private fun sheets(editor: ActivityController<NoteEditActivity>): List<SheetView> {
        // Tables are child views of the helper layout beside the content editor, not spans in the
        // body; the cast fails if that layout holds any child other than a SheetView.
        val layout = walk.fragment(editor).contentEditor.getNewEditorHelperLayout3()!!
        return (0 until layout.childCount).map { layout.getChildAt(it) as SheetView }
    }

    /**
     * single() also asserts that the stored content holds exactly one table; its sheetContent text
     * is what the tests search for cell values.
     */
    private fun tableOf(note: NoteBean) = note.getContentEntry()!!.contentList.filterIsInstance<SheetEntry>().single().sheetContent!!

    /** Taps an item of the list dialog that shows. */
    private fun choose(index: Int) {
        // The list is found by type, by walking the latest dialog's decor view.
        val list = find(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java)!!
        // performItemClick fires the list's item listener directly with a freshly built item view,
        // so the dialog needs no layout pass; the idle then runs whatever the listener posted.
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        walk.idle()
    }

    /**
     * Depth-first and pre-order: it returns the first view of the type, starting with the view
     * itself, or null if the tree has none.
     */
    private fun <T> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test(timeout = 60000)
    fun twoPicturesFromThePickerAreSavedWithTheNoteAndShownWhenItIsReopened() {
        val app = NoteDaoTest.ownCalls()
        val main = walk.mainScreen()
        // The add button on the main list starts the editor, and that started intent is what
        // walk.open launches.
        main.get().findViewById<View>(ViewIds.add).performClick()
        val editor = walk.open(shadowOf(main.get()).nextStartedActivity)
        walk.fragment(editor).titleView.text = "Trip"
        walk.fragment(editor).binding.editOperationBar.insertPicture.performClick()
        val request = shadowOf(editor.get()).nextStartedActivityForResult
        // The picture button must ask for content of any image type.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("image/*", request.intent.type)
        // The device's picker answers with the two pictures the user picked.
        val picked = ClipData.newRawUri("", offered("beach.png", 40)).apply { addItem(ClipData.Item(offered("hill.png", 50))) }
        // The result carries the two uris only in clipData, with no data uri, so both come from
        // the clip items.
        shadowOf(editor.get()).receiveResult(request.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
        // Pictures are inserted asynchronously, so the test waits for both spans.
        until { images(editor).size == 2 }
        val id = walk.leave(editor)
        // The stored note records that it holds pictures through pictureInsertFlag set to 1.
        assertEquals(1, NoteDao(app).getNoteById(id.toLong()).pictureInsertFlag)

        val reopened = walk.open(id)
        // Decoding each span's file after reopening gives widths 40 and 50, which shows the stored
        // files are the picked pictures in the picked order.
        val shown = images(reopened).map { BitmapFactory.decodeFile(it.image.filePath).width }
        assertEquals(listOf(40, 50), shown)
        walk.leave(reopened)
    }

    @Test(timeout = 60000)
    fun nothingPickedLeavesTheNoteAsItWas() {
        val editor = walk.open(-1)
        walk.fragment(editor).binding.editOperationBar.insertPicture.performClick()
        val request = shadowOf(editor.get()).nextStartedActivityForResult
        // A cancelled picker returns no intent at all.
        shadowOf(editor.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        walk.idle()
        assertEquals(0, images(editor).size)
        // With no pending change, leaving the editor has nothing new to save.
        assertFalse(walk.fragment(editor).getHasPendingChange())
    }

    @Test(timeout = 60000)
    fun longPressOnAPictureOpensItsMenuWhoseSaveCopiesItToThePictures() {
        val app = NoteDaoTest.ownCalls()
        // The device's shared storage, with its Pictures folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val pictures = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val file = File(app.filesDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The note's HTML points straight at the app-private file, so the editor shows it as its
        // only picture.
        val editor = walk.open(NoteDao(app).insertNote(NoteBean().apply { title = "Photo"; contentHTML = "<img src=\"${file.path}\"/>" }))
        // Called on the span directly, as a long press on the body would, with the picture's 40 by
        // 20 bounds.
        images(editor).single().onLongClick(walk.body(editor), Rect(0, 0, 40, 20), Point(40, 20), false)
        val menu = walk.fragment(editor).editorHelper!!
        assertTrue(menu.isShowing)
        val items = menu.contentView as RecyclerView
        // The popup's RecyclerView is not laid out on the test host; measure and layout create the
        // view holders so that position 0, Save, can be clicked.
        items.measure(0, 0)
        items.layout(0, 0, 600, 400)
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Choosing an item closes the menu right away, before the copy finishes.
        assertFalse(menu.isShowing)
        // The media scan is asked for once the file is written.
        until { ShadowMediaScannerConnection.getSavedPaths().size == 1 }
        // The copy lands in Pictures/Notepad as its only file, and the scanned path is that file.
        assertEquals(File(pictures, "Notepad").listFiles()!!.single().path, ShadowMediaScannerConnection.getSavedPaths().single())
        // Decoding the scanned file proves it was written as a readable image.
        assertNotNull(BitmapFactory.decodeFile(ShadowMediaScannerConnection.getSavedPaths().single()))
    }

    @Test(timeout = 60000)
    fun tableAddedFromTheFoldPanelOpensWithTheNoteAndAnEditKeepsIt() {
        val dao = NoteDao(NoteDaoTest.ownCalls())
        val editor = walk.open(-1)
        walk.fragment(editor).titleView.text = "Budget"
        walk.body(editor).text!!.append("costs")
        walk.fragment(editor).binding.editOperationBar.imvFoldContent.performClick()
        val items = walk.fragment(editor).binding.root.findViewById<RecyclerView>(ViewIds.ry_fold_content)
        // Exact 1000 by 200 specs lay out the fold panel so that its first item, the table, has a
        // view holder.
        items.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        items.layout(0, 0, 1000, 200)
        // The panel offers table and recording; a tap within 200 ms of the last one is dropped.
        Thread.sleep(250)
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        walk.idle()
        // Row 0, column 0 is the table's first cell.
        sheets(editor).single().getSheetEditView().cellInfoList[0][0].edittext.setText("rent")
        val id = walk.leave(editor)
        // The cell text reaches the stored table, not just the view.
        assertTrue(tableOf(dao.getNoteById(id.toLong())).contains("rent"))

        val reopened = walk.open(id)
        // Tables are restored after the editor opens, so the test waits for the view to appear.
        until { sheets(reopened).isNotEmpty() }
        assertEquals("rent", sheets(reopened).single().getSheetEditView().cellInfoList[0][0].edittext.text.toString())
        walk.body(reopened).text!!.append("food")
        // The body change is reported explicitly before leaving, so the second save includes it.
        walk.fragment(reopened).onContentChanged()
        walk.leave(reopened)
        val saved = dao.getNoteById(id.toLong())
        // The HTML is the failure message, so a miss shows what was stored.
        assertTrue(saved.contentHTML, saved.contentHTML.contains("food"))
        // Saving the body again must keep the earlier table.
        assertTrue(tableOf(saved).contains("rent"))
    }

    @Test(timeout = 60000)
    fun pictureAndTextDroppedFromAnotherAppGoIntoTheNote() {
        val app = NoteDaoTest.ownCalls()
        // Turns on the global setting os_dragdrop before the editor opens.
        Settings.Global.putInt(app.contentResolver, "os_dragdrop", 1)
        val editor = walk.open(-1)
        walk.fragment(editor).titleView.text = "Dropped"
        // One clip carries both kinds: item 0 is the picture's uri, item 1 is plain text.
        val clip = ClipData(ClipDescription("drop", arrayOf("image/png", "text/plain")), ClipData.Item(offered("drop.png", 40)))
        clip.addItem(ClipData.Item("words from the web"))
        val body = walk.body(editor)
        // Only the drop is dispatched, at (1, 1), without the drag-start events that would
        // normally come before it.
        body.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 1f, 1f, 0f, 0f, 0, null, clip.description, clip, null, null, true))
        // Both the picture span and the text have to arrive before saving.
        until { images(editor).size == 1 && body.text.toString().contains("words from the web") }
        val saved = NoteDao(app).getNoteById(walk.leave(editor).toLong())
        assertTrue(saved.contentHTML, saved.contentHTML.contains("<img") && saved.contentHTML.contains("words from the web"))
    }

    @Test(timeout = 60000)
    fun noteSharedAsAPictureIsPreviewedThenSentAsAContentUri() {
        val app = NoteDaoTest.ownCalls()
        val editor = walk.open(-1)
        walk.fragment(editor).titleView.text = "Recipe"
        walk.body(editor).text!!.append("flour and water")
        walk.fragment(editor).binding.editActionbar.ivShare.performClick()
        // Item 0 of the share dialog is the picture.
        choose(0)
        // The picture is rendered before the preview starts, so the test waits for the started
        // activity.
        until { shadowOf(editor.get()).peekNextStartedActivity() != null }
        val preview = shadowOf(editor.get()).nextStartedActivity
        assertEquals(SharePreviewActivity::class.java.name, preview.component!!.className)

        // An app on the device takes pictures.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("image/*"), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.chat"; name = "com.example.chat.Send"; exported = true }
        })
        // The preview screen is built from the intent the editor started, as the system would
        // launch it.
        val screen = Robolectric.buildActivity(SharePreviewActivity::class.java, preview).setup()
        val pager = screen.get().findViewById<ViewPager2>(ViewIds.share_viewpager)
        // The pager needs a real size before its page, and the GridView inside it, exist.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1000, 400)
        val grid = find(pager, GridView::class.java)!!
        // Save comes first, then the apps; a tap within 1.5 s of the last one is dropped.
        Thread.sleep(1600)
        // Index 1 is the first app, because index 0 is Save.
        grid.adapter.getView(1, null, grid).performClick()
        until { shadowOf(screen.get()).peekNextStartedActivity() != null }
        val sent = shadowOf(screen.get()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.example.chat.Send", sent.component!!.className)
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The picture is sent through the app's own FileProvider authority, not as a file path.
        assertEquals("content://com.transsion.notebook", "${uri.scheme}://${uri.authority}")
        // Reading the uri back through the resolver must give a decodable image.
        assertNotNull(app.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) })
    }

    @Test(timeout = 60000)
    fun lockedNotesPicturePreviewAsksForThePatternWhenTheLockEngagesAndClosesWithoutIt() {
        // Stores the pattern, loads it and checks it, so a lock exists and has been passed before
        // the editor opens.
        EncryptManager.getInstance().savePassword(LockScreensTest.patternString(*LockScreensTest.PATTERN))
        EncryptManager.getInstance().loadPassword()
        EncryptManager.getInstance().checkPassword(LockScreensTest.patternString(*LockScreensTest.PATTERN))
        val editor = walk.open(-1)
        walk.body(editor).text!!.append("dear diary")
        walk.fragment(editor).binding.editActionbar.ivMore.performClick()
        // Locks the new note from the more menu before sharing it.
        walk.fragment(editor).share.morePopup!!.contentView.findViewById<View>(ViewIds.ll_lock).performClick()
        walk.fragment(editor).binding.editActionbar.ivShare.performClick()
        choose(0)
        until { shadowOf(editor.get()).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(SharePreviewActivity::class.java, shadowOf(editor.get()).nextStartedActivity).setup()
        // Right after the lock was passed, the preview opens without asking for the pattern.
        assertNull(shadowOf(screen.get()).peekNextStartedActivity())

        screen.pause().stop()
        // Turning the screen off engages the lock, which the test waits to see in PageManager.
        NoteDaoTest.ownCalls().sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        until { PageManager.getInstance().isLocked }
        // Coming back to the foreground while locked starts WelleVexActivity as a lock check.
        screen.restart().resume()
        val check = shadowOf(screen.get()).nextStartedActivity
        assertEquals(WelleVexActivity::class.java.name, check?.component?.className)
        assertTrue(check!!.getBooleanExtra("isLockCheck", false))
        shadowOf(screen.get()).receiveResult(check, Activity.RESULT_CANCELED, null)
        // Cancelling the check closes the preview instead of showing the note.
        assertTrue(screen.get().isFinishing)
    }

    /** The note shared as a picture from the action bar, as its preview screen shows it. */
    private fun sharedPicture(editor: ActivityController<NoteEditActivity>): Bitmap {
        walk.fragment(editor).binding.editActionbar.ivShare.performClick()
        choose(0)
        until { shadowOf(editor.get()).peekNextStartedActivity() != null }
        // Each call runs the whole share flow again, so a second call renders the note with the
        // settings as they are at that moment.
        val screen = Robolectric.buildActivity(SharePreviewActivity::class.java, shadowOf(editor.get()).nextStartedActivity).setup()
        walk.idle()
        // The preview's ImageView holds the note rendered as one bitmap.
        return (screen.get().findViewById<ImageView>(ViewIds.note_share_capture).drawable as BitmapDrawable).bitmap
    }

    /** The colours found in a rectangle of a bitmap. */
    private fun colours(bitmap: Bitmap, left: Int, top: Int, right: Int, bottom: Int) =
        (top until bottom).flatMap { y -> (left until right).map { x -> bitmap.getPixel(x, y) } }.toSet()

    @Test(timeout = 60000)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun notePictureLeavesOutTheCursorOfTheTitleBeingTyped() {
        val editor = walk.open(-1)
        val title = walk.fragment(editor).titleView as EditText
        title.requestFocus()
        title.setText("Recipe ")
        // "Recipe " has 7 characters, so offset 7 puts the cursor after the trailing space.
        title.setSelection(7)
        val picture = sharedPicture(editor)
        // Right of the word, where the cursor stands after the space, the title's line is bare.
        val line = title.layout
        // getPrimaryHorizontal(6) is the x of the space at offset 6; adding 2 steps just inside
        // it, and the title's left edge and padding move that into picture coordinates.
        val left = title.left + title.totalPaddingLeft + line.getPrimaryHorizontal(6).toInt() + 2
        val top = title.top + title.totalPaddingTop
        // One colour from there to the title's right edge over the first line means no cursor was
        // drawn into the picture.
        assertEquals(1, colours(picture, left, top, title.right, top + line.getLineBottom(0)).size)
    }

    @Test(timeout = 60000)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun notePictureHasTheWatermarkBelowTheNoteOnlyWhileTheSettingIsOn() {
        val editor = walk.open(-1)
        walk.fragment(editor).titleView.text = "Recipe"
        walk.body(editor).text!!.append("flour and water")
        val marked = sharedPicture(editor)
        // The settings' switch "Watermark on shared pictures", turned off.
        PreferenceUtils.putBoolean2("note_mark_key", false)
        val plain = sharedPicture(editor)
        // Below the body: a footer with the watermark, or a bare margin.
        val footer = editor.get().resources.getDimensionPixelSize(DimenIds.text_from_below_height)
        val margin = editor.get().resources.getDimensionPixelSize(DimenIds.text_from_below_height_nowatermark)
        // Removing each version's own bottom area leaves the same height: for example a 900-pixel
        // picture with a 100-pixel footer and an 840-pixel one with a 40-pixel margin both leave
        // 800.
        assertEquals(marked.height - footer, plain.height - margin)
        // More than one colour in the footer means something, the watermark, is drawn there.
        assertTrue(colours(marked, 0, marked.height - footer, marked.width, marked.height).size > 1)
        // The margin without a watermark is a single flat colour.
        assertEquals(1, colours(plain, 0, plain.height - margin, plain.width, plain.height).size)
    }

    @Test(timeout = 60000)
    fun noteSharedAsTextFromTheMoreMenuGoesToTheShareSheet() {
        val editor = walk.open(-1)
        walk.fragment(editor).titleView.text = "Call"
        walk.body(editor).text!!.append("mum at six")
        walk.fragment(editor).binding.editActionbar.ivMore.performClick()
        walk.fragment(editor).share.morePopup!!.contentView.findViewById<View>(ViewIds.ll_share).performClick()
        // Item 1 of the share dialog is text.
        choose(1)
        val chooser = shadowOf(editor.get()).nextStartedActivity
        // The text goes through the system chooser, with the actual send intent wrapped inside it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", sent.type)
        // The shared text is the title and the body joined by one newline.
        assertEquals("Call\nmum at six", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test(timeout = 60000)
    fun noteLockedFromTheMoreMenuLeavesTheListOnBack() {
        EncryptManager.getInstance().savePassword(LockScreensTest.patternString(*LockScreensTest.PATTERN))
        EncryptManager.getInstance().loadPassword()
        val dao = NoteDao(NoteDaoTest.ownCalls())
        // The note is stored before the list opens, so it shows up as a row.
        val id = dao.insertNote(NoteDaoTest.note("Diary", "dear diary"), System.currentTimeMillis())
        val main = walk.mainScreen()
        val rows = main.get().findViewById<RecyclerView>(ViewIds.list)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { walk.texts(it).contains("Diary") }.findViewById<View>(ViewIds.note_layout).performClick()
        // The list is stopped as it would be behind the editor, so resuming it later reloads its
        // rows.
        main.pause().stop()
        val editor = walk.open(shadowOf(main.get()).nextStartedActivity)
        walk.fragment(editor).binding.editActionbar.ivMore.performClick()
        val popup = walk.fragment(editor).share.morePopup!!.contentView
        popup.findViewById<View>(ViewIds.ll_lock).performClick()
        // Once the note is locked, the menu entry switches to the decrypt label.
        assertEquals(editor.get().getString(StringRes.decrypt_note), popup.findViewById<TextView>(ViewIds.tv_lock).text.toString())
        walk.leave(editor)
        // An encryptState of 1 marks the stored note as locked.
        assertEquals(1, dao.getNoteById(id.toLong()).encryptState)
        main.restart().resume()
        // The list reloads asynchronously, so it gets several idle passes.
        repeat(10) { walk.idle() }
        // A locked note no longer appears on the main list.
        assertFalse(walk.listed(main).contains("Diary"))
    }

    /** What saving rests on: pictures and tables of the stored content go to the editor and come back from its HTML. */
    @Test
    fun picturesAndTablesOfTheStoredContentComeBackFromTheEditorsHtml() {
        val app = NoteDaoTest.ownCalls()
        // The bytes are not a valid image; only the picture's path is compared.
        val file = File(app.filesDir, "round.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // A 2 by 2 table with one empty cell, so an empty value also has to survive the round
        // trip.
        val table = "{\"sheetContentList\":[[\"a\",\"b\"],[\"c\",\"\"]],\"row\":2,\"column\":2}"
        val entry = NoteContentEntry()
        entry.contentList.addAll(listOf(TextEntry("before", false, false, ArrayList()), PicEntry(file.path), SheetEntry(table), TextEntry("after", false, false, ArrayList())))
        val content = toJsonString(entry)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editor = RTEditText(activity)
        // The editor is registered with an RTManager before rich-text content is set.
        RTManager(RTApi(activity, null, null)).registerEditor(editor, true)
        editor.setRichTextEditing(true, ContentCodec.toHtml(content), 0)
        val text = editor.text!!
        assertEquals(file.path, text.getSpans(0, text.length, ImageSpan::class.java).single().image.filePath)
        assertEquals(1, text.getSpans(0, text.length, SheetSpan::class.java).size)
        // Converting the editor's HTML back must give exactly the original JSON string, with the
        // text, picture and table entries in the same order.
        assertEquals(content, ContentCodec.htmlToContent(editor.getText(RTFormat.HTML)))
    }

    /** A picture's or a recording's block hands its drag to DragDropHelper, which starts it. */
    @Test
    fun pictureAndRecordingBlocksStartADrag() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The block is attached to a laid-out window of 200 by 100 before any drag starts.
        val block = View(activity).also { activity.setContentView(it, ViewGroup.LayoutParams(200, 100)) }
        walk.idle()
        // A picture by a resource uri, which the test host's image decoder can draw into the shadow.
        val uri = Uri.parse("android.resource://com.transsion.notebook/drawable/bg_0")
        // One shared helper for the whole app, so its drag state carries over between tests unless
        // it is reset.
        val helper = DragDropHelper.instance
        helper.startDragWithUri(block, ClipData.newRawUri("pic", uri), uri)
        assertTrue(helper.inDrag)
        // Cancelling clears inDrag, so the second start is checked on its own.
        helper.cancelDrag()
        // The recording variant takes no separate uri for the picture.
        helper.startDrag(block, ClipData.newRawUri("record", uri))
        assertTrue(helper.inDrag)
        helper.cancelDrag()
        // Off the screen, the block no longer holds back drops (canStartDrag) in later tests.
        activity.setContentView(View(activity))
    }
}
