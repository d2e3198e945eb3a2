package com.transsion.notebook.views.activity

import app.resources2.StringRes
import app.resources2.ViewIds
import com.transsion.notebook.StartupWork
import com.transsion.widgetslib.widget.FootOperationBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Once the device starts the pane beside the list, the pane shows the list's first note (the app's welcome note). */
@RunWith(RobolectricTestRunner::class)
class PaneStartTest {
    @Test(timeout = 120000)
    fun thePaneShowsTheListsFirstNoteAtStart() {
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        assertEquals(list.get().getString(StringRes.note_guide_title), FoldPane.shown(pane).titleView.text.toString())
    }
}

/** Back on the Notes tab from To-do, the pane shows the list's first note again. */
@RunWith(RobolectricTestRunner::class)
class PaneTabSwitchTest {
    @Test(timeout = 120000)
    fun afterTodoAndBackThePaneShowsTheListsFirstNote() {
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        FoldPane.todoTab(list)
        list.get().findViewById<FootOperationBar>(ViewIds.foot_action_bar).getItemView(0).performClick()
        StartupWork.settle()
        assertEquals(list.get().getString(StringRes.note_guide_title), FoldPane.shown(pane).titleView.text.toString())
    }
}
