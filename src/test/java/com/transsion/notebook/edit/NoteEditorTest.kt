/*
 * Drives the note editor through Robolectric the way a user would: each test starts
 * NoteEditActivity directly, from the NotesList screen or through RouterActivity, edits the title
 * and body, taps action-bar, bottom-bar or sheet controls, then leaves with back and reads the
 * saved row with NoteDao. The helpers share one path. open builds the activity and runs the main
 * looper until the body editor is enabled. fragment and body reach into the current
 * NoteEditFragment. leave clicks back, checks the activity finishes, tears it down and returns the
 * note id. A new note's id is known only after leave, so any NoteDao read comes after it.
 */
package com.transsion.notebook.edit

import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.transsion.notebook.NotesList
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.privacy.MarkPointUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import com.transsion.notebook.appwidget.guide.WidgetGuideBottomSheetDialog
import com.transsion.notebook.appwidget.guide.WidgetGuideCallbackReceiver
import com.transsion.notebook.excerpt.GlobalExcerptViewModel
import com.transsion.notebook.module.database.FolderDao
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.views.activity.FolderScreensTest
import com.transsion.notebook.views.activity.NewBuildFolderSheetDialogActivity
import com.transsion.notebook.views.activity.RouterActivity
import com.transsion.widgetslib.widget.SearchBar
import com.transsion.widgetslib.widget.editext.OSMaterialEditText
import events.WindowStateEvent
import model.FolderBean
import model.FolderManager
import org.greenrobot.eventbus.EventBus
import app.resources2.DimenIds
import app.resources2.ViewIds
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.widget.neweditor.getNewEditorText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The note editor as the app starts it (NotesList, NoteEditActivity, NoteDao): typed, formatted from its bottom bar, saved on back. */
@RunWith(RobolectricTestRunner::class)
class NoteEditorTest {

    /**
     * The short real sleep gives background threads time to post their results before the paused
     * main looper runs everything queued on it.
     */
    internal fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the editor with the extras the note list sends, and waits for the note to show. */
    internal fun open(id: Int) = open(Intent().putExtra("is_edit_note", id > 0).putExtra("edit_note_id", id))

    /**
     * Polls up to 200 times, each round sleeping at least 20 ms (about 4 s at least), until the
     * body is enabled. If that never happens it still returns after one more idle, and a later
     * assertion reports the failure.
     */
    internal fun open(intent: Intent): ActivityController<NoteEditActivity> {
        val controller = Robolectric.buildActivity(NoteEditActivity::class.java, intent).setup()
        // The note is read off the main thread; the editor is enabled once it is shown.
        for (i in 0 until 200) {
            // getNewEditorText can give null before the editor is built; the safe call treats that
            // as not ready and keeps polling instead of throwing.
            if (fragment(controller).contentEditor.getNewEditorText()?.isEnabled == true) break
            idle()
        }
        // One extra round lets work posted alongside the enabling run before the test touches the
        // views.
        idle()
        return controller
    }

    /**
     * The cast assumes the activity's current fragment is the editor fragment; anything else
     * throws ClassCastException.
     */
    internal fun fragment(controller: ActivityController<NoteEditActivity>) =
        controller.get().getCurrentFragment() as NoteEditFragment

    /**
     * The !! throws at once if the editor's text view has not been built, rather than letting a
     * null reach an assertion.
     */
    internal fun body(controller: ActivityController<NoteEditActivity>) =
        fragment(controller).contentEditor.getNewEditorText()!!

    /** The action bar's back: the note is saved and the screen closes. */
    internal fun leave(controller: ActivityController<NoteEditActivity>): Int {
        // The fragment is captured before the click because its noteId is read after the activity
        // has been destroyed.
        val fragment = fragment(controller)
        fragment.binding.editActionbar.ivBack.performClick()
        // Only the closing is checked here; callers check what was saved by reading the returned
        // id through NoteDao.
        assertTrue(controller.get().isFinishing)
        // Finishing only flags the activity, so the controller is moved through pause, stop and
        // destroy explicitly.
        controller.pause().stop().destroy()
        return fragment.noteId
    }

    /**
     * Depth-first walk that collects the text of every shown TextView in child order. Hidden views
     * are skipped, so only what a user sees is matched. The recursion passes the same accumulator
     * down, and the default starts a new list for each top-level call.
     */
    internal fun texts(view: View, into: MutableList<String> = ArrayList()): List<String> {
        if (view is TextView && view.isShown) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** The main screen on a device where the guide and the privacy policy were seen before, and memory is free. */
    internal fun mainScreen(): ActivityController<NotesList> {
        // The flags below are set before NotesList is built, so the screen reads them on creation.
        val app = NoteDaoTest.ownCalls()
        PreferenceUtils.putBoolean2("has_used_guide_page", true)
        MarkPointUtil.setAgreedPrivacy(app)
        // 1L shl 30 reports 1 GiB of available memory through the shadowed ActivityManager.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 1L shl 30 })
        val main = Robolectric.buildActivity(NotesList::class.java).setup()
        // Ten idles, each with its sleep, give background loading time to reach the list.
        repeat(10) { idle() }
        return main
    }

    @Test(timeout = 60000)
    fun noteNewOnTheMainScreenIsSavedOnBackListedAndChangedWhenReopened() {
        val dao = NoteDao(NoteDaoTest.ownCalls())
        val main = mainScreen()
        // Robolectric records the intent the add button starts instead of launching it, so it is
        // taken from the shadow and opened by hand.
        main.get().findViewById<View>(ViewIds.add).performClick()
        val started = shadowOf(main.get()).nextStartedActivity
        // The main screen is paused and stopped as it would be under the editor. It is restarted
        // after leave, and the new note is then expected in the list.
        main.pause().stop()
        val editor = open(started)
        fragment(editor).titleView.text = "Groceries"
        body(editor).text!!.append("milk")
        // leave returns the id the note was saved under, and NoteDao reads it back by that id.
        val id = leave(editor)
        assertEquals("Groceries", dao.getNoteById(id.toLong()).title)
        main.restart().resume()
        repeat(10) { idle() }
        val rows = main.get().findViewById<RecyclerView>(ViewIds.list)
        // first throws NoSuchElementException when no attached row shows the title; that is how an
        // unlisted note fails the test.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains("Groceries") }
        row.findViewById<View>(ViewIds.note_layout).performClick()
        main.pause().stop()
        // The row's click started the editor for that note, and its recorded intent is opened like
        // the add button's.
        val reopened = open(shadowOf(main.get()).nextStartedActivity)
        assertEquals("Groceries", fragment(reopened).titleView.text.toString())
        // trim ignores whitespace the editor keeps around the body text.
        assertEquals("milk", body(reopened).text.toString().trim())
        body(reopened).text!!.append(" and eggs")
        // The action bar's undo and redo step through the typing; redo shows once there is something to redo.
        val bar = fragment(reopened).binding.editActionbar
        // Before any undo there is nothing to redo, so the redo button is not shown.
        assertFalse(bar.ivRedo.isShown)
        // ivEdit works as undo here: one tap takes back the whole " and eggs" append, leaving only
        // "milk".
        bar.ivEdit.performClick()
        assertEquals("milk", body(reopened).text.toString().trim())
        assertTrue(bar.ivRedo.isShown && bar.ivRedo.isEnabled)
        bar.ivRedo.performClick()
        // After the one redo the redo history is empty again, so the button hides.
        assertFalse(bar.ivRedo.isShown)
        // An existing note keeps its id, so back saves into the same row.
        assertEquals(id, leave(reopened))
        val saved = dao.getNoteById(id.toLong())
        // The HTML is the assertion message, so a failure prints what was actually saved.
        assertTrue(saved.contentHTML, saved.contentHTML.contains("milk and eggs"))
    }

    /** The texts of the main screen's list rows. */
    internal fun listed(main: ActivityController<NotesList>): List<String> {
        // Only rows attached to the RecyclerView are children, so rows scrolled out of view are
        // not included.
        val rows = main.get().findViewById<RecyclerView>(ViewIds.list)
        return (0 until rows.childCount).flatMap { texts(rows.getChildAt(it)) }
    }

    @Test(timeout = 90000)
    fun notesWrittenFromTheMainScreenShowTheirFirstLinesAndTheSearchBoxFindsThemByTitleOrBody() {
        val main = mainScreen()
        // Each round writes one note and returns to the list, so after the loop both titles and
        // both first lines must be listed.
        for ((title, text) in listOf("Groceries" to "milk and eggs", "Journey" to "book the train")) {
            FolderScreensTest.tap(main.get().findViewById(ViewIds.add))
            main.pause().stop()
            val editor = open(shadowOf(main.get()).nextStartedActivity)
            fragment(editor).titleView.text = title
            body(editor).text!!.append(text)
            leave(editor)
            main.restart().resume()
            repeat(10) { idle() }
        }
        assertTrue(listed(main).containsAll(listOf("Groceries", "milk and eggs", "Journey", "book the train")))

        FolderScreensTest.tap(main.get().findViewById(ViewIds.searchbox))
        // idleFor advances the looper clock one second, so delayed tasks of the opening search box
        // run, which a plain idle would not do.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val search = main.get().findViewById<SearchBar>(ViewIds.search_view).editText
        // "Groc" matches the start of a title, "train" a word in the other note's body, and
        // "zebra" neither, so its result must be empty. Filtering to the two titles ignores any
        // other text the screen shows.
        for ((word, found) in listOf("Groc" to listOf("Groceries"), "train" to listOf("Journey"), "zebra" to listOf())) {
            search.setText(word)
            repeat(10) { idle() }
            // The word is the failure message, so a failure names the query whose result was
            // wrong.
            assertEquals(word, found, listed(main).filter { it == "Groceries" || it == "Journey" })
        }
    }

    @Test(timeout = 60000)
    fun bottomBarBoldAndChecklistApplyBeforeTheStyleToolbarIsOpened() {
        val dao = NoteDao(NoteDaoTest.ownCalls())
        val editor = open(-1)
        fragment(editor).titleView.text = "Plan"
        // The body takes focus first, so the bold button acts on the body where the text is typed
        // next.
        body(editor).requestFocus()
        fragment(editor).binding.editOperationBar.boldStyle.performClick()
        body(editor).text!!.append("bold words")
        fragment(editor).binding.editOperationBar.insertTodolist.performClick()
        val saved = dao.getNoteById(leave(editor).toLong())
        assertTrue(saved.contentHTML, saved.contentHTML.contains("<b>"))
        assertTrue(saved.contentHTML, saved.contentHTML.contains("<ul class=\"todo\">"))
    }

    /** Opens the theme button's panel and taps the background at [position]. */
    private fun pickBackground(editor: ActivityController<NoteEditActivity>, position: Int) {
        // The theme button opens its panel inside bottomPanelContainer, which controllerView
        // returns.
        fragment(editor).binding.editActionbar.ivTheme.performClick()
        val swatches = controllerView(editor).findViewById<ViewGroup>(ViewIds.panel_content).getChildAt(0) as RecyclerView
        // The swatch list is measured unbounded and laid out by hand at 2000 by 200 px so its view
        // holders exist. Without this, findViewHolderForAdapterPosition returns null and the !!
        // throws.
        swatches.measure(0, 0)
        swatches.layout(0, 0, 2000, 200)
        // The list offers none, paper, grid, dot, leaf, house, black, sky and gray.
        swatches.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The idle lets the background change posted by the click take effect before the caller
        // goes on.
        idle()
    }

    @Test(timeout = 60000)
    fun backgroundPickedFromTheThemeButtonStaysWithTheNote() {
        val dao = NoteDao(NoteDaoTest.ownCalls())
        val editor = open(-1)
        fragment(editor).titleView.text = "Night"
        // Position 6 is black in the swatch list described in pickBackground.
        pickBackground(editor, 6)
        val id = leave(editor)
        val saved = dao.getNoteById(id.toLong())
        // bgId is stored as text, while backgroundInfo.id on reopening holds the same number as an
        // int.
        assertEquals("-100004", saved.bgId)
        assertEquals(10, saved.themeStyle)

        val reopened = open(id)
        assertEquals(-100004, fragment(reopened).backgroundInfo.id)
        // Reopening restores the background but not the panel that picked it.
        assertEquals(View.GONE, fragment(reopened).binding.bottomPanelContainer.visibility)
        leave(reopened)
    }

    @Test(timeout = 60000)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun dotBackgroundKeepsItsDotsOutOfTheRightMargin() {
        val editor = open(-1)
        pickBackground(editor, 3)
        val dots = fragment(editor).binding.gridLayout
        // The bitmap starts fully transparent, so any pixel that is not 0 was painted by the dot
        // grid.
        val picture = Bitmap.createBitmap(1080, 60, Bitmap.Config.ARGB_8888)
        dots.draw(Canvas(picture))
        val margin = dots.resources.getDimensionPixelSize(DimenIds.dots_margin)
        // dotted lists, in increasing order, each x column with at least one painted pixel, so
        // last() is the rightmost dot. With a 40 px margin, a last dot at column 1039 passes and
        // one at 1040 fails.
        val dotted = (0 until 1080).filter { x -> (0 until 60).any { picture.getPixel(x, it) != 0 } }
        // Without this check, a blank drawing would pass the margin check with no dots at all.
        assertTrue(dotted.isNotEmpty())
        assertTrue("last dot at ${dotted.last()}", dotted.last() < 1080 - margin)
        leave(editor)
    }

    @Test(timeout = 60000)
    fun folderMadeFromTheFolderSheetTakesTheNoteAndShowsItsName() {
        val dao = NoteDao(NoteDaoTest.ownCalls())
        val editor = open(-1)
        fragment(editor).titleView.text = "Trip"
        // The folder sheet runs as a separate activity while the editor stays open, with a fresh
        // FolderManager as its folders extra.
        val sheet = Robolectric.buildActivity(NewBuildFolderSheetDialogActivity::class.java,
            Intent().putExtra("key_folders_info", FolderManager())).setup().get()
        sheet.findViewById<OSMaterialEditText>(ViewIds.edt_note_name).editText.setText("Travel")
        Thread.sleep(250)
        sheet.findViewById<View>(ViewIds.btn_new_build).performClick()
        idle()
        // The test makes no call on the editor, yet the open editor must show the new folder's
        // name as its action-bar title.
        assertEquals("Travel", fragment(editor).binding.editActionbar.actionBarTitle.text.toString())
        val folder = FolderDao().queryAllFolders().map { it as FolderBean }.first { it.name == "Travel" }
        // FolderDao's entries are cast to FolderBean. The note saved on back must carry the new
        // folder's id as its groupID.
        assertEquals(folder.id, dao.getNoteById(leave(editor).toLong()).groupID)
    }

    @Test(timeout = 60000)
    fun excerptTakenWhileTheExcerptWindowFloatsGoesIntoTheOpenNote() {
        val dao = NoteDao(NoteDaoTest.ownCalls())
        val editor = open(-1)
        fragment(editor).titleView.text = "Reading"
        // The event is posted sticky, so it is there whenever the window state is read. It is
        // removed after the excerpt so later tests do not see it.
        EventBus.getDefault().postSticky(WindowStateEvent(1))
        val store = ViewModelStore()
        // The excerpt goes to a view model in a separate store, not the editor's own. The
        // assertion shows it still reaches the open note.
        ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[GlobalExcerptViewModel::class.java]
            .receiveExcerpt("a quoted line", "com.example.reader")
        // Clearing the store calls the view model's onCleared once the excerpt has been handed
        // over.
        store.clear()
        EventBus.getDefault().removeStickyEvent(WindowStateEvent::class.java)
        val saved = dao.getNoteById(leave(editor).toLong())
        assertTrue(saved.contentHTML, saved.contentHTML.contains("a quoted line"))
    }

    @Test(timeout = 60000)
    fun widgetPinnedFromTheEditorsWidgetSheetShowsTheNote() {
        val app = NoteDaoTest.ownCalls()
        val editor = open(-1)
        fragment(editor).titleView.text = "Pinned"
        // Pin requests are reported as supported, so the sheet's add button can request a widget
        // pin.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        val sheet = Robolectric.buildActivity(WidgetGuideBottomSheetDialog::class.java, Intent().putExtra("is_edit_note", true)).setup().get()
        sheet.findViewById<View>(ViewIds.btn_add_appwidget).performClick()
        // The launcher adds widget 7 and answers through the sheet's callback.
        PreferenceUtils.putInt2("one_note_update_id", 7)
        WidgetGuideCallbackReceiver().onReceive(app, Intent("com.transsion.notebook.action.ACTION_SEND_NOTE_TO_WIDGET"))
        // The note was saved when the widget was picked, and the widget shows it.
        assertEquals(NoteDao(app).getNoteById(leave(editor).toLong()).id, PreferenceUtils.getInt("appwidget_onenote_Id7", -1))
    }

    @Test(timeout = 60000)
    fun linkWithAStoredNotesUuidOpensThatNote() {
        val dao = NoteDao(NoteDaoTest.ownCalls())
        // insertNote returns the new row's id; reading the row back gives the uuid it was stored
        // with.
        val uuid = dao.getNoteById(dao.insertNote(NoteDaoTest.note("Linked", "by its uuid"), System.currentTimeMillis()).toLong()).uuid
        // Another app's link, as RouterActivity receives it; the note is looked up off the main thread.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("note://com.transsion.notebook/routerpage?operate=open_specific_uuid&note_uuid=$uuid"))
        val router = Robolectric.buildActivity(RouterActivity::class.java, link).setup().get()
        // Up to 100 idles while nothing has been started yet. peek leaves the intent queued for
        // nextStartedActivity below.
        for (i in 0 until 100) if (shadowOf(router).peekNextStartedActivity() == null) idle()
        val editor = open(shadowOf(router).nextStartedActivity)
        assertEquals("Linked", fragment(editor).titleView.text.toString())
        assertEquals("by its uuid", body(editor).text.toString().trim())
    }

    @Test(timeout = 60000)
    fun linkWithAnEmptyNoteIdOpensTheEditorForNoNote() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("note://com.transsion.notebook/routerpage?operate=open_specific&note_id="))
        val router = Robolectric.buildActivity(RouterActivity::class.java, link).setup().get()
        // An empty note_id makes the router start the editor with -1, the id open(-1) uses for a
        // new note. The default 0 tells apart an extra that was never put.
        assertEquals(-1, shadowOf(router).nextStartedActivity.getIntExtra("edit_note_id", 0))
    }

    // Types a link into the body, leaves the body for the title, and taps the link's line at the x
    // that tapX gives (in the laid-out text); answers the activity the tap started, if any.
    private fun tapOnALinkLine(tapX: (TextView) -> Float): Intent? {
        val editor = open(-1)
        val text = body(editor)
        text.requestFocus()
        text.text!!.append("see www.example.com")
        // Moving focus to the title leaves the body, which the link test's name gives as the point
        // when links become tappable.
        fragment(editor).titleView.requestFocus()
        // Measured at exactly 1080 px wide with unbounded height and laid out, so text.layout
        // exists for the line geometry below.
        text.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        text.layout(0, 0, 1080, text.measuredHeight)
        // Layout positions are relative to the text area, so the total padding is added to get
        // view coordinates.
        val x = tapX(text) + text.totalPaddingLeft
        val y = (text.layout.getLineTop(0) + text.layout.getLineBottom(0)) / 2f + text.totalPaddingTop
        val now = SystemClock.uptimeMillis()
        // Down and up at the same time and place make a tap with no movement.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
        // This is null when the tap started no activity.
        return shadowOf(editor.get()).nextStartedActivity
    }

    @Test(timeout = 60000)
    fun aLinkTypedIntoTheBodyOpensWhenTappedOnceTheBodyIsLeft() {
        // The x of the start of "example" falls inside the link's span.
        val opened = tapOnALinkLine { it.layout.getPrimaryHorizontal(it.text!!.indexOf("example")) }!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The typed www address gains the http scheme in the intent that is started.
        assertEquals("http://www.example.com", opened.dataString)
    }

    @Test(timeout = 60000)
    fun aTapInTheBlankAfterALinkDoesNotOpenIt() {
        // The user taps the empty rest of the line, right of the link's end.
        assertEquals(null, tapOnALinkLine { it.layout.getLineRight(0) + 100 })
    }

    @Test(timeout = 60000)
    fun theMoreMenuPinsAndUnpinsTheNoteUnderTheRightLabel() {
        val dao = NoteDao(NoteDaoTest.ownCalls())
        val id = dao.insertNote(NoteDaoTest.note("Plan", "steps"), System.currentTimeMillis())
        // Both rounds use the same note. First the menu offers Pin, and the save gives isTop 1.
        // Then it offers Unpin, and the save gives 0. The second round relies on the first one's
        // save.
        for ((label, pinned) in listOf("Pin" to 1, "Unpin" to 0)) {
            val editor = open(id)
            fragment(editor).binding.editActionbar.ivMore.performClick()
            // morePopup exists only after the ivMore click; the !! throws if the click built none.
            val popup = fragment(editor).share.morePopup!!.contentView
            assertEquals(label, popup.findViewById<TextView>(ViewIds.tv_pin).text.toString())
            popup.findViewById<View>(ViewIds.ll_pin).performClick()
            leave(editor)
            assertEquals(pinned, dao.getNoteById(id.toLong()).isTop)
        }
    }

    @Test(timeout = 60000)
    fun theMoreMenusBackgroundBadgeStaysGoneOnceTheRowWasTapped() {
        val id = NoteDao(NoteDaoTest.ownCalls()).insertNote(NoteDaoTest.note("Plan", "steps"), System.currentTimeMillis())
        val editor = open(id)
        fragment(editor).binding.editActionbar.ivMore.performClick()
        // One tap on the background row should hide its badge for good. Reopening checks that this
        // outlasts the editor it was tapped in.
        fragment(editor).share.morePopup!!.contentView.findViewById<View>(ViewIds.ll_background).performClick()
        leave(editor)
        val reopened = open(id)
        fragment(reopened).binding.editActionbar.ivMore.performClick()
        val badge = fragment(reopened).share.morePopup!!.contentView.findViewById<View>(ViewIds.action_background_badge_view)
        assertEquals(View.GONE, badge.visibility)
    }

    /**
     * The editor's bottom panel container, inside which pickBackground finds the theme panel's
     * swatch list.
     */
    private fun controllerView(controller: ActivityController<NoteEditActivity>) =
        fragment(controller).binding.bottomPanelContainer
}
