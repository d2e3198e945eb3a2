/*
 * Starts the main screen at a wide size with the kept tab preference set to To-do, so the list
 * opens on To-do with the pane beside it. It taps the first category row in the visible to-do
 * list. The pane must then hold a FoldTodoFragment whose texts include a known to-do item.
 */
package com.transsion.notebook.views.activity

import com.transsion.notebook.StartupWork
import com.transsion.notebook.adapter.TodoAdapter
import com.transsion.notebook.edit.FoldTodoFragment
import com.transsion.notebook.utils.PreferenceUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Started again on the To-do tab the app kept, the list shows its category rows and a tapped one fills the pane. */
@RunWith(RobolectricTestRunner::class)
class PaneTodoStartTest {
    @Test(timeout = 120000)
    fun aStartOnTheTodoTabShowsCategoryRowsThatFillThePane() {
        // The preference is written before the activity is built, because the screen reads the
        // kept tab while it starts; 1 selects To-do, as the link tests' pager index 1 does.
        PreferenceUtils.putInt2("current_tab", 1)
        val list = FoldPane.mainScreen("w1000dp-h800dp")
        val pane = FoldPane.pane(list)
        // The window can hold several lists, so only shown ones count, and the last of them is
        // taken as the To-do rows.
        val rows = FoldPane.lists(list.get().window.decorView).last { it.isShown }
        // Rows are picked by their view holder type, not their text, so other kinds of row are
        // passed over; first throws if no category row is laid out.
        val category = (0 until rows.childCount).map { rows.getChildAt(it) }.first { rows.getChildViewHolder(it) is TodoAdapter.FolderViewHolder }
        FolderScreensTest.tap(category)
        StartupWork.settle()
        // The cast throws if the pane shows another fragment, so a tap that fills the pane with
        // something else fails the test here.
        val todos = pane.get().getCurrentFragment() as FoldTodoFragment
        assertTrue(FoldPane.editor.texts(todos.requireView()).contains("Call the plumber "))
    }
}
