package com.transsion.notebook.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.creation.TodoItemBean;
import app.dialog.AdaptiveDialog;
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
import org.robolectric.shadows.ShadowDialog;

/** The To-do tab of the main screen adds, completes, reopens and deletes to-dos. */
@RunWith(RobolectricTestRunner.class)
public class TodoTabTest {
    private Application app;
    private TodoFragment tab;

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void openTheTab() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoteDaoTest.ownCalls();
        StartupWork.await();
        PreferenceUtils.putBoolean2("has_used_guide_page", true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        NotesList main = Robolectric.buildActivity(NotesList.class, launch).setup().get();
        settle();
        ((FootOperationBar) main.findViewById(ViewIds.foot_action_bar)).getItemView(1).performClick();
        settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TodoFragment) {
                tab = (TodoFragment) fragment;
            }
        }
    }

    private TodoItemBean stored(String text) {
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
        settle();
        return id;
    }

    /** The list row that shows the text, or null. */
    private View row(String text) {
        ViewGroup list = tab.getView().findViewById(ViewIds.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(ViewIds.todo_content);
            if (content != null && content.getText().toString().trim().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theAddButtonsDialogAddsARowToTheList() throws Exception {
        tab.getView().findViewById(ViewIds.add).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.todo_et)).setText("Water the plants");
        dialog.findViewById(ViewIds.save_btn).performClick();
        settle();

        assertEquals(0, stored("Water the plants").getIsDone());
        assertNotNull(row("Water the plants"));
    }

    @Test
    public void checkingARowCompletesTheTodo() throws Exception {
        add("Call the plumber", 0);
        row("Call the plumber").findViewById(ViewIds.todo_check).performClick();
        settle();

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
            settle();
        }
        row("Pay the rent").findViewById(ViewIds.todo_check).performClick();
        settle();

        assertEquals(0, stored("Pay the rent").getIsDone());
    }

    @Test
    public void aSelectedRowIsDeletedAfterTheConfirmation() throws Exception {
        add("Old errand", 0);
        row("Old errand").findViewById(ViewIds.todo_recycle_layout).performLongClick();
        settle();
        tab.getView().findViewById(ViewIds.delete_note_item_icon).performClick();
        settle();
        ((AdaptiveDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertNull(stored("Old errand"));
        assertNull(row("Old errand"));
    }
}
