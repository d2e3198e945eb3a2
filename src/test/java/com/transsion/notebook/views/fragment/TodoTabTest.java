package com.transsion.notebook.views.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import app.creation.TodoItemBean;
import app.dialog.AdaptiveDialog;
import app.resources.ResourceIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.StartupWork;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.module.database.TodoDao;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.widgetslib.widget.FootOperationBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The To-do tab of the main screen adds, completes, reopens and deletes to-dos, and its overflow
 * button (the action bar menu's one item) opens the sort orders.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoTabTest {
    private Application app;
    /**
     * Set up in openTheTab; its foot bar and theme are read by the tests.
     */
    private NotesList main;
    private TodoFragment tab;

    @Before
    public void openTheTab() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Called only for its setup; the returned value is not kept.
        NoteDaoTest.ownCalls();
        PreferenceUtils.putBoolean2("has_used_guide_page", true);
        // The app keeps the tab last shown (here, by an earlier test); a new user starts on Notes.
        PreferenceUtils.putInt2("current_tab", 0);
        // The activity is built with the package's launch intent rather than a bare one.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(NotesList.class, launch).setup().get();
        StartupWork.settle();
        ((FootOperationBar) main.findViewById(ViewIds.foot_action_bar)).getItemView(1).performClick();
        StartupWork.settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TodoFragment) {
                tab = (TodoFragment) fragment;
            }
        }
    }

    private TodoItemBean stored(String text) {
        // Loads every to-do with an empty argument and keeps only view type 1, the type add()
        // writes. The first whose text matches exactly is returned, or null if none does.
        for (Object bean : new TodoDao(app).loadTodosByCreate("").getBeans()) {
            if (((TodoItemBean) bean).getViewType() == 1 && text.equals(((TodoItemBean) bean).getTodoContent())) {
                return (TodoItemBean) bean;
            }
        }
        return null;
    }

    private int add(String text, int done) throws InterruptedException {
        TodoItemBean todo = new TodoItemBean();
        todo.setTodoContent(text);
        todo.setContentSearch(text);
        todo.setViewType(1);
        todo.setIsDone(done);
        todo.setCreateTime(System.currentTimeMillis());
        int id = new TodoDao(app).insertTodo(todo);
        StartupWork.settle();
        return id;
    }

    /** The list row that shows the text, or null. */
    private View row(String text) {
        // Only children attached to the list are checked, so a folded or scrolled-out row reads as
        // null.
        ViewGroup list = tab.getView().findViewById(ViewIds.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(ViewIds.todo_content);
            // Text is trimmed before the exact comparison; a child without the content view is
            // skipped.
            if (content != null && content.getText().toString().trim().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether each tab's item, icon and label are marked, once the labels' animation is over. */
    private boolean[] marked(FootOperationBar bar) {
        // 300 ms of main-looper time runs first, so the label animation has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Three flags per item, for items 0 and 1: item, icon, then text. For example, index 4 is
        // the icon of item 1.
        boolean[] marked = new boolean[6];
        for (int i = 0; i < 2; i++) {
            View item = bar.getItemView(i);
            marked[3 * i] = item.isSelected();
            marked[3 * i + 1] = item.findViewById(ResourceIds.os_foot_opt_bar_item_icon).isSelected();
            marked[3 * i + 2] = item.findViewById(ResourceIds.os_foot_opt_bar_item_text).isSelected();
        }
        return marked;
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xhdpi")
    public void theTappedTabIsMarkedInTheFootBarAndTheOtherUnmarked() throws Exception {
        FootOperationBar bar = main.findViewById(ViewIds.foot_action_bar);
        // openTheTab already switched to to-do, so only item 1's three flags start set.
        boolean[] todo = {false, false, false, true, true, true};
        assertArrayEquals(todo, marked(bar));
        // Tapping the tab already shown must leave every mark unchanged.
        bar.getItemView(1).performClick();
        assertArrayEquals(todo, marked(bar));
        // Going back to item 0 moves all three marks to it.
        bar.getItemView(0).performClick();
        assertArrayEquals(new boolean[] {true, true, true, false, false, false}, marked(bar));
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAppBarIsDrawnInThePagesBackground() {
        View appBar = tab.getView().findViewById(ViewIds.appbar);
        // Draws the laid-out app bar into an ARGB_8888 bitmap; the native graphics mode gives real
        // pixels to compare.
        Bitmap drawn = Bitmap.createBitmap(appBar.getWidth(), appBar.getHeight(), Bitmap.Config.ARGB_8888);
        appBar.draw(new Canvas(drawn));
        TypedValue background = new TypedValue();
        // Resolves the theme's colorBackground, following references. Both colours are compared as
        // hex strings, so a mismatch prints readable values.
        main.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertEquals(Integer.toHexString(background.data), Integer.toHexString(drawn.getPixel(0, 0)));
    }

    @Test
    public void theAddButtonsDialogAddsARowToTheList() throws Exception {
        // The add button opens a dialog, and the text goes into its field before save.
        tab.getView().findViewById(ViewIds.add).performClick();
        StartupWork.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.todo_et)).setText("Water the plants");
        dialog.findViewById(ViewIds.save_btn).performClick();
        StartupWork.settle();

        // A to-do added from the dialog starts open, with isDone 0.
        assertEquals(0, stored("Water the plants").getIsDone());
        assertNotNull(row("Water the plants"));
    }

    @Test
    public void checkingARowCompletesTheTodo() throws Exception {
        add("Call the plumber", 0);
        // Tapping the row's check marks the stored to-do done.
        row("Call the plumber").findViewById(ViewIds.todo_check).performClick();
        StartupWork.settle();

        assertEquals(1, stored("Call the plumber").getIsDone());
    }

    @Test
    public void uncheckingADoneRowReopensTheTodo() throws Exception {
        add("Pay the rent", 1);
        // The done group starts folded on the main screen; its title unfolds it.
        for (int i = 0; row("Pay the rent") == null && i < 3; i++) {
            ViewGroup list = tab.getView().findViewById(ViewIds.list);
            for (int j = 0; j < list.getChildCount(); j++) {
                if (list.getChildAt(j).findViewById(ViewIds.todo_collapse_arrow) != null
                        && list.getChildAt(j).findViewById(ViewIds.todo_collapse_arrow).getVisibility() == View.VISIBLE) {
                    list.getChildAt(j).performClick();
                }
            }
            StartupWork.settle();
        }
        // Unchecking the done row stores isDone 0 again.
        row("Pay the rent").findViewById(ViewIds.todo_check).performClick();
        StartupWork.settle();

        assertEquals(0, stored("Pay the rent").getIsDone());
    }

    @Test
    public void aSelectedRowIsDeletedAfterTheConfirmation() throws Exception {
        add("Old errand", 0);
        // The long press on the row's layout starts selection, and the delete icon then asks for
        // confirmation.
        row("Old errand").findViewById(ViewIds.todo_recycle_layout).performLongClick();
        StartupWork.settle();
        tab.getView().findViewById(ViewIds.delete_note_item_icon).performClick();
        StartupWork.settle();
        ((AdaptiveDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartupWork.settle();

        // Both the stored to-do and its list row must be gone.
        assertNull(stored("Old errand"));
        assertNull(row("Old errand"));
    }

    @Test
    public void aTodoWithoutTextAboveAHelpTodoStillLoads() throws Exception {
        long now = System.currentTimeMillis();
        TodoItemBean help = new TodoItemBean();
        // The help text is the content, created 1000 ms before the blank to-do, whose content is
        // null.
        help.setTodoContent(app.getString(StringRes.todo_help_text1));
        help.setViewType(1);
        help.setCreateTime(now - 1000);
        new TodoDao(app).insertTodo(help);
        TodoItemBean blank = new TodoItemBean();
        blank.setTodoContent(null);
        blank.setViewType(1);
        blank.setCreateTime(now);
        int blankId = new TodoDao(app).insertTodo(blank);
        StartupWork.settle();

        boolean listed = false;
        for (Object bean : new TodoDao(app).loadTodosByCreate("").getBeans()) {
            // Matched by id, because the blank to-do has no text for stored() to find.
            listed |= ((TodoItemBean) bean).getId() == blankId;
        }
        assertTrue(listed);
        // The help to-do must still load alongside the blank one.
        assertNotNull(stored(app.getString(StringRes.todo_help_text1)));
    }

    @Test
    public void theOverflowButtonShowsTheSortOrders() throws Exception {
        // Found by the view's class name, since the overflow button has no text to search by.
        View more = onScreen("OverflowMenuButton");
        assertNotNull(more);
        assertTrue(more.performClick());
        StartupWork.settle();
        // Both sort-order labels must be shown, in the menu's window.
        assertNotNull(onScreen(app.getString(StringRes.create_time_order)));
        assertNotNull(onScreen(app.getString(StringRes.remind_time_order)));
    }

    private static View find(View view, String textOrClass) {
        // Matches a view by its class's simple name or, for a TextView, by its exact text.
        // Otherwise it searches the children depth-first and returns the first match in tree
        // order, or null.
        if (view.getClass().getSimpleName().equals(textOrClass) || view instanceof TextView
                && textOrClass.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), textOrClass);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view of any window (the menu is a window of its own) with the text or class name. */
    private static View onScreen(String textOrClass) {
        // Tries each root the window manager holds. If the first match in a root is not shown,
        // that root is given up and the next one is tried.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View found = find(windows.getRootView(name), textOrClass);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }
}
