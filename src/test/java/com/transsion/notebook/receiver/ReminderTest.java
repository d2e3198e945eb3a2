/*
 * Arms a to-do's reminder through ReminderManager, fires it on the shadow alarm manager, and
 * checks the notification and its two actions. The done action completes the to-do; the snooze
 * action moves it ten minutes on and arms it again. Notifications are looked up under the to-do id
 * plus 10000, and alarms are expected on whole minutes only. Action receivers finish their
 * database work on another thread, so results are awaited by polling.
 */
package com.transsion.notebook.receiver;

import com.transsion.notebook.module.database.NoteDaoTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import com.transsion.notebook.module.database.TodoDao;
import com.transsion.notebook.utils.NotificationChannelUtils;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.creation.TodoItemBean;
import reminder.ReminderManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** A to-do's reminder is armed on the alarm manager, fires as a notification, and its actions work. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private static final long HOUR = 3600_000L;

    private Context app;
    private TodoDao dao;

    /**
     * The host's part: a new process starts with no reminder manager and no channels, and the
     * app's own resolver calls reach NoteProvider with the app as the calling package.
     */
    @Before
    public void newProcess() throws Exception {
        // Clears the manager's static singleton by reflection, and clears the channel flag, so
        // each test builds both afresh instead of inheriting them from an earlier test in the same
        // JVM.
        Field instance = ReminderManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NotificationChannelUtils.channelsCreated = false;
        app = RuntimeEnvironment.getApplication();
        NoteDaoTest.ownCalls();
        dao = new TodoDao(app);
    }

    private TodoItemBean storeTodo(String text, long remindTime) {
        TodoItemBean todo = new TodoItemBean();
        todo.setTodoContent(text);
        todo.setContentSearch(text);
        todo.setViewType(1);
        todo.setCreateTime(System.currentTimeMillis());
        todo.setRemindTime(remindTime);
        // Stores the generated id on the bean so later lookups and the notification id use it.
        todo.setId(dao.insertTodo(todo));
        return todo;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Receivers hand their database work to a pool thread; wait for it on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 10 ms, about two seconds; the final assertion fails the test if the
        // condition never holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private Notification fireReminder(TodoItemBean todo) {
        ReminderManager.getInstance().setAlarm(ReminderManager.createTodoReminderIntent(app, todo), todo.getRemindTime());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertNotNull(alarm);
        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // A to-do with id 7 would show its notification under 10007.
        return shadowOf(notifications()).getNotification(todo.getId() + 10000);
    }

    @Test
    public void reminderFiresANotificationWhoseDoneActionCompletesTheTodo() throws Exception {
        // The reminder is an hour ahead, so setAlarm accepts it.
        TodoItemBean todo = storeTodo("Call the bank", System.currentTimeMillis() + HOUR);

        Notification shown = fireReminder(todo);
        assertNotNull(shown);
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Call the bank"));
        // Two actions are expected: index 0 completes the to-do and index 1 snoozes it.
        assertEquals(2, shown.actions.length);

        shown.actions[0].actionIntent.send();
        await(() -> dao.getTodoById(todo.getId()).getIsDone() == 1);
        // Completing the to-do also removes its notification.
        assertNull(shadowOf(notifications()).getNotification(todo.getId() + 10000));
    }

    @Test
    public void snoozeMovesTheReminderTenMinutesOnAndArmsItAgain() throws Exception {
        TodoItemBean todo = storeTodo("Water the plants", System.currentTimeMillis() + HOUR);
        Notification shown = fireReminder(todo);
        // Empties the scheduled list so the next alarm found can only be the one that the snooze
        // arms.
        alarms().getScheduledAlarms().clear();

        long before = System.currentTimeMillis();
        shown.actions[1].actionIntent.send();
        await(() -> dao.getTodoById(todo.getId()).getRemindTime() != todo.getRemindTime());

        long snoozed = dao.getTodoById(todo.getId()).getRemindTime();
        // With before at T, the new time lies in [T + 600,000, T + 3,600,000): at least ten
        // minutes on, yet earlier than the original reminder an hour ahead.
        assertTrue(snoozed >= before + 600_000L && snoozed < todo.getRemindTime());
        assertEquals(0, dao.getTodoById(todo.getId()).getIsDone());
        await(() -> alarms().peekNextScheduledAlarm() != null);
        // The alarm is set on the snoozed minute.
        assertEquals(snoozed - snoozed % 60_000L, alarms().peekNextScheduledAlarm().triggerAtTime);
        assertNull(shadowOf(notifications()).getNotification(todo.getId() + 10000));
    }

    @Test
    public void aReminderTimeThatIsNotAtLeastOneWholeMinuteAheadSetsNoAlarm() {
        long now = System.currentTimeMillis();
        TodoItemBean past = storeTodo("Yesterday", now - HOUR);
        PendingIntent intent = ReminderManager.createTodoReminderIntent(app, past);
        ReminderManager.getInstance().setAlarm(intent, past.getRemindTime());
        // A reminder an hour in the past arms nothing.
        assertNull(alarms().peekNextScheduledAlarm());

        // Within the current minute: floored to it, which is before the next whole minute.
        ReminderManager.getInstance().setAlarm(intent, now - now % 60_000L + 59_000L);
        assertNull(alarms().peekNextScheduledAlarm());

        ReminderManager.getInstance().setAlarm(intent, now + 2 * 60_000L);
        assertNotNull(alarms().peekNextScheduledAlarm());
        // Two minutes ahead floors to a whole minute that is still ahead, so an alarm is armed and
        // its trigger time is a multiple of 60,000 ms.
        assertFalse(alarms().peekNextScheduledAlarm().triggerAtTime % 60_000L != 0);
    }
}
