/*
 * Stores three to-dos, broadcasts the boot-completed intent to the app, and expects the boot
 * receiver to re-arm only the open to-do whose reminder is still ahead. The receiver's work is
 * awaited by polling the shadow alarm manager while draining the main looper.
 */
package com.transsion.notebook.receiver;

import com.transsion.notebook.module.database.NoteDaoTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.transsion.notebook.module.database.TodoDao;

import app.creation.TodoItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** After a reboot the reminders of the to-dos that are still open and due are armed again. */
@RunWith(RobolectricTestRunner.class)
public class BootReminderTest {

    @Test
    public void bootArmsTheOpenFutureRemindersAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NoteDaoTest.ownCalls();
        TodoDao dao = new TodoDao(app);
        long now = System.currentTimeMillis();
        long due = now + 3600_000L;
        // Only this one is open and ahead; the next is done and the last lies an hour in the past,
        // so exactly one alarm is expected.
        store(dao, "Open and due", due, 0);
        store(dao, "Done", now + 7200_000L, 1);
        store(dao, "Past", now - 3600_000L, 0);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Polls up to 300 times with 10 ms sleeps, about three seconds, and stops as soon as any
        // alarm appears.
        for (int i = 0; i < 300 && alarms.getScheduledAlarms().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm is set on the start of the due minute: a due of 3,725,400 ms would give
        // 3,720,000.
        assertEquals(due - due % 60_000L, alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    private static void store(TodoDao dao, String text, long remindTime, int done) {
        TodoItemBean todo = new TodoItemBean();
        todo.setTodoContent(text);
        todo.setContentSearch(text);
        todo.setViewType(1);
        todo.setIsDone(done);
        todo.setCreateTime(System.currentTimeMillis());
        todo.setRemindTime(remindTime);
        dao.insertTodo(todo);
    }
}
