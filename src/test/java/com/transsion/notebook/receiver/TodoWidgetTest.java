package com.transsion.notebook.receiver;

import com.transsion.notebook.module.database.NoteDaoTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.transsion.notebook.module.database.TodoDao;
import com.transsion.notebook.services.TodoWidgetService;
import com.transsion.notebook.views.activity.UpdateTodoActivity;

import app.creation.TodoItemBean;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import onenote.widget.TodoWidgetFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The to-do widget lists the to-dos that are not done, and its add button opens the to-do dialog. */
@RunWith(RobolectricTestRunner.class)
public class TodoWidgetTest {
    private Application app;
    private TodoDao dao;

    /** The host's part: the app's own resolver calls reach NoteProvider as the app. */
    @Before
    public void ownCalls() {
        app = RuntimeEnvironment.getApplication();
        NoteDaoTest.ownCalls();
        dao = new TodoDao(app);
    }

    /**
     * Stores a to-do with no reminder; done is 1 for a finished to-do and 0 for an open one.
     */
    private void storeTodo(String text, int done) {
        TodoItemBean todo = new TodoItemBean();
        todo.setTodoContent(text);
        todo.setContentSearch(text);
        todo.setViewType(1);
        todo.setIsDone(done);
        todo.setCreateTime(System.currentTimeMillis());
        dao.insertTodo(todo);
    }

    @Test
    public void widgetRowsShowTheTodosThatAreNotDone() throws Exception {
        // One open and one done to-do, so the list should hold exactly the open one.
        storeTodo("Buy milk", 0);
        storeTodo("Paid rent", 1);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.createWidget(TodoWidgetProvider.class, LayoutIds.appwidget_todo_layout_hios4_2_list);

        // The list service's factory loads the rows through the provider when it starts.
        RemoteViewsService service = Robolectric.setupService(TodoWidgetService.class);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(new Intent(app, TodoWidgetService.class));
        factory.onCreate();
        // Waits up to two seconds for the asynchronous load to fill the static list.
        for (int i = 0; i < 200 && TodoWidgetFactory.todoItems.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // onDataSetChanged is called after the load so that getCount and getViewAt read the filled
        // list.
        factory.onDataSetChanged();

        assertEquals(1, factory.getCount());
        // Applying the row's RemoteViews to a bare parent inflates it so its text can be read.
        View row = factory.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals("Buy milk", ((TextView) row.findViewById(ViewIds.todo_text)).getText().toString());
    }

    @Test
    public void addButtonOpensTheTodoDialog() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(TodoWidgetProvider.class, LayoutIds.appwidget_todo_layout_hios4_2_list);
        View widget = widgets.getViewFor(id);
        assertNotNull(widget);

        widget.findViewById(ViewIds.iv_add_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(UpdateTodoActivity.class.getName(), started.getComponent().getClassName());
        // The defaults 0 and false differ from the expected values, so both extras must really be
        // present.
        assertEquals(-1, started.getIntExtra("edit_todo_id", 0));
        assertTrue(started.getBooleanExtra("from_desk_app_widget", false));
    }
    @Test
    public void tickingARowCompletesTheTodo() throws Exception {
        storeTodo("Buy milk", 0);
        // Asks the widgets to refresh, which is expected to load the open to-do into the static
        // list.
        TodoWidgetProvider.refreshWidgets(app);
        for (int i = 0; i < 200 && TodoWidgetFactory.todoItems.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The first row is the only open to-do stored.
        TodoItemBean row = TodoWidgetFactory.todoItems.get(0);

        // A row's tick merges the bean into the list's click template. The first tap after the
        // widget is placed only wakes it; the next completes the to-do a second later.
        Intent tick = new Intent(app, TodoWidgetProvider.class)
                .setAction("com.transsion.notebook.receiver.LIST_TEMPLATE")
                .putExtra("EDIT_TODO_BEAN", row);
        app.sendBroadcast(tick);
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(tick);
        // Idling 1,100 ms of looper time covers the one-second delay with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));

        assertEquals(1, dao.getTodoById(row.getId()).getIsDone());
    }
}
