/*
 * FoldPane holds the helpers the pane tests share. It seeds the database with two notes and a
 * to-do, builds the main screen at given size qualifiers, starts the side pane from the intents
 * the list fired, taps list rows and finds the To-do tab's list. Each test class then builds a
 * list, starts its pane with FoldPane.pane and drives both as a user would. Each checks the
 * fragment the pane shows or the rows the list holds. The classes cover switching notes, to-do
 * categories, the fold button and the narrow layout, where no pane is started.
 */
package com.transsion.notebook.views.activity

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.creation.TodoItemBean
import app.resources2.ViewIds
import com.transsion.notebook.NotesList
import com.transsion.notebook.StartupWork
import com.transsion.notebook.adapter.TodoAdapter
import com.transsion.notebook.edit.FoldEditFragment
import com.transsion.notebook.edit.FoldTodoFragment
import com.transsion.notebook.edit.NoteEditActivity
import com.transsion.notebook.edit.NoteEditorTest
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.module.database.TodoDao
import com.transsion.notebook.views.fragment.NotesFragment
import com.transsion.widgetslib.widget.FootOperationBar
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

/**
 * The helpers of the side pane's tests. The device's window extensions take the app's split rules when the app
 * first starts in a process (its start-up initializers run once), so each test that needs the split is the only
 * test of its class (each test class runs in a JVM of its own).
 */
object FoldPane {
    /**
     * One NoteEditorTest shared by the pane tests for the main screen, text lookups and the full
     * editor.
     */
    val editor = NoteEditorTest()

    /** Two notes and a to-do, and the main screen at this width. */
    fun mainScreen(qualifiers: String): ActivityController<NotesList> {
        // Qualifiers are set before anything is built, so the main screen takes its width from
        // them: the tests use w1000dp for the pane layout and w400dp for the phone layout.
        RuntimeEnvironment.setQualifiers(qualifiers)
        val dao = NoteDao(NoteDaoTest.ownCalls())
        // Groceries gets 1000L and Journey 2000L, which makes Groceries the older note and the
        // list's last one.
        dao.insertNote(NoteDaoTest.note("Groceries", "milk"), 1000L)
        dao.insertNote(NoteDaoTest.note("Journey", "train"), 2000L)
        TodoDao(RuntimeEnvironment.getApplication()).insertTodo(TodoItemBean().apply {
            todoContent = "Call the plumber"
            contentSearch = todoContent
            viewType = 1
            createTime = System.currentTimeMillis()
        })
        return editor.mainScreen()
    }

    /** The pane the device starts beside the list. */
    fun pane(list: ActivityController<NotesList>): ActivityController<FoldEmbeddingActivity> {
        // generateSequence keeps taking started intents, skipping any other activity the list
        // started, until one targets FoldEmbeddingActivity; the sequence ends at the first null,
        // so first throws if the pane was never started.
        val intent = generateSequence { shadowOf(list.get()).nextStartedActivity }
            .first { it.component?.className == FoldEmbeddingActivity::class.java.name }
        val pane = Robolectric.buildActivity(FoldEmbeddingActivity::class.java, intent).setup()
        StartupWork.settle()
        return pane
    }

    fun tapNote(list: ActivityController<NotesList>, title: String) {
        val rows = list.get().findViewById<RecyclerView>(ViewIds.list)
        // Only rows currently laid out as children are searched, and the first whose texts include
        // the title is taken; first throws if none does.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { editor.texts(it).contains(title) }
        // FolderScreensTest.tap spaces this tap apart from the one before, so the row's
        // note_layout is not dropped as a double tap.
        FolderScreensTest.tap(row.findViewById(ViewIds.note_layout))
        StartupWork.settle()
    }

    /** The To-do tab's list (the second list on the main screen). */
    fun todoTab(list: ActivityController<NotesList>): RecyclerView {
        // getItemView(1) is the second item of the foot bar, the To-do tab.
        list.get().findViewById<FootOperationBar>(ViewIds.foot_action_bar).getItemView(1).performClick()
        StartupWork.settle()
        // Both tabs' lists carry the id list, so the last one that is shown is taken as the To-do
        // list.
        return lists(list.get().window.decorView).last { it.isShown }
    }

    fun lists(view: View): List<RecyclerView> = when {
        // A RecyclerView with the list id is returned without looking inside it; any other group
        // yields its children's matches, depth first, in child order.
        view.id == ViewIds.list && view is RecyclerView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The cast throws if the pane shows anything other than a note editor, such as the to-do
     * fragment.
     */
    fun shown(pane: ActivityController<FoldEmbeddingActivity>) = pane.get().getCurrentFragment() as FoldEditFragment

    /** The list's Notes tab. */
    fun notes(list: ActivityController<NotesList>) = list.get().supportFragmentManager.fragments.first { it is NotesFragment } as NotesFragment
}

/** The list and its side pane (FoldEmbeddingActivity) on a wide screen, as a user taps them. */
@RunWith(RobolectricTestRunner::class)
class FoldPaneTest {
    private val editor = FoldPane.editor

    @Test(timeout = 120000)
    fun notesTappedInTurnShowInThePaneAndAnEditThereIsSavedAndListed() {
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        FoldPane.tapNote(list, "Groceries")
        assertEquals("Groceries", FoldPane.shown(pane).titleView.text.toString())
        // The new title is only typed here; switching to Journey is what makes the pane save
        // Groceries, which the list check then sees.
        FoldPane.shown(pane).titleView.text = "Groceries for Sunday"
        FoldPane.tapNote(list, "Journey")
        assertEquals("Journey", FoldPane.shown(pane).titleView.text.toString())
        // The listed texts double as the failure message, so a miss shows what the list held.
        assertTrue(editor.listed(list).toString(), editor.listed(list).contains("Groceries for Sunday"))
    }
}

@RunWith(RobolectricTestRunner::class)
class FoldPaneTodoTest {
    private val editor = FoldPane.editor

    @Test(timeout = 120000)
    fun aCategoryRowOfTheTodoTabShowsItsTodosInThePane() {
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        val rows = FoldPane.todoTab(list)
        // The category row is found by its view holder type rather than by its text.
        val category = (0 until rows.childCount).map { rows.getChildAt(it) }.first { rows.getChildViewHolder(it) is TodoAdapter.FolderViewHolder }
        FolderScreensTest.tap(category)
        StartupWork.settle()
        val todos = pane.get().getCurrentFragment() as FoldTodoFragment
        // The texts gathered from the fragment's view are matched with a trailing space after the
        // to-do's text.
        assertTrue(editor.texts(todos.requireView()).contains("Call the plumber "))
    }
}

@RunWith(RobolectricTestRunner::class)
class FoldPaneFoldButtonTest {
    private val editor = FoldPane.editor

    @Test(timeout = 120000)
    fun thePanesFoldButtonOpensTheFullEditorOnTheSameNote() {
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        FoldPane.tapNote(list, "Journey")
        FolderScreensTest.tap(FoldPane.shown(pane).actionSaveView)
        val full = editor.open(shadowOf(pane.get()).nextStartedActivity)
        // Equal ids show the full editor opened the pane's note rather than a new one.
        assertEquals(FoldPane.shown(pane).noteId, editor.fragment(full).noteId)
        assertEquals("Journey", editor.fragment(full).titleView.text.toString())
    }
}

@RunWith(RobolectricTestRunner::class)
class FoldPanePhoneTest {
    private val editor = FoldPane.editor

    @Test(timeout = 120000)
    fun atAPhoneWidthANoteOpensTheFullEditorAndATodoItsDialog() {
        // At w400dp no pane is started, so tapping a note starts NoteEditActivity directly.
        val list = FoldPane.mainScreen("w400dp-h800dp")
        FoldPane.tapNote(list, "Groceries")
        assertEquals(NoteEditActivity::class.java.name, shadowOf(list.get()).nextStartedActivity.component!!.className)
        val rows = FoldPane.todoTab(list)
        val todo = (0 until rows.childCount).map { rows.getChildAt(it) }.first { editor.texts(it).contains("Call the plumber ") }
        FolderScreensTest.tap(todo.findViewById(ViewIds.todo_recycle_layout))
        StartupWork.settle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("Call the plumber", ShadowDialog.getLatestDialog().findViewById<android.widget.EditText>(ViewIds.todo_et).text.toString())
    }
}
