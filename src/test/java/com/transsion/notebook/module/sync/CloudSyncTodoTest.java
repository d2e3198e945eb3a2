/*
 * Checks that a to-do changed on another device and sent with operate 2 updates the local row
 * instead of removing it. The row id returned by insertTodo reads the row back, and the uuid finds
 * the server's entry.
 */
package com.transsion.notebook.module.sync;

import android.app.Application;

import com.transsion.notebook.module.database.TodoDao;

import app.creation.TodoItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.cloudapi.CloudApiServer;

/** A to-do changed on another device of the account comes down changed, not deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CloudDevice.CloudServerFeature.class)
public class CloudSyncTodoTest {

    @Test
    public void aTodoChangedOnAnotherDeviceIsChangedHere() throws Exception {
        try (CloudApiServer server = CloudApiServer.start(0)) {
            Application app = CloudDevice.start(server);
            TodoDao todos = new TodoDao(app);
            TodoItemBean todo = new TodoItemBean();
            todo.setTodoContent("Call Anna");
            todo.setViewType(1);
            todo.setCreateTime(3000L);
            // The returned id is kept for getTodoById, since the wait below reads the row and not
            // the server.
            int id = todos.insertTodo(todo);
            CloudDevice.openNoteList(app);
            CloudDevice.runUntil("the to-do reaches the server",
                    () -> CloudDevice.inStep(server) && CloudDevice.entry(server, todo.getUuid()) != null);

            CloudDevice.otherDeviceChanges(server, todo.getUuid(), 2,
                    (TodoItemBean theirs) -> theirs.setTodoContent("Call Anna at six"));
            // getTodoById is checked for null first, so a row removed by the change fails the wait
            // instead of throwing.
            CloudDevice.runUntil("the other device's change comes down", () -> CloudDevice.inStep(server)
                    && todos.getTodoById(id) != null && "Call Anna at six".equals(todos.getTodoById(id).getTodoContent()));
        }
    }
}
