package reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.receiver.ReminderBroadcastReceiver;
import com.transsion.notebook.utils.NoteUtils;

import java.util.Calendar;

import app.creation.TodoItemBean;

public class ReminderManager {

    /**
     * volatile makes the fully constructed instance visible to threads that read it outside the
     * lock in getInstance.
     */
    private static volatile ReminderManager instance;
    private final AlarmManager alarmManager;
    private final NotificationManager notificationManager;

    /**
     * Uses the application context, so it depends on NotePadApplication.getApplication() returning
     * the running application.
     */
    private ReminderManager() {
        alarmManager = (AlarmManager) NotePadApplication.getApplication().getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);
        notificationManager = (NotificationManager) NotePadApplication.getApplication().getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static ReminderManager getInstance() {
        if (instance == null) {
            synchronized (ReminderManager.class) {
                if (instance == null) {
                    instance = new ReminderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Create a PendingIntent for the todo delete action
     */
    public static PendingIntent createDeleteIntent(Context context, int mNoteId) {
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        intent.putExtra("edit_note_id", mNoteId);
        intent.setAction("TODO_DELETE");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getBroadcast(
                context,
                mNoteId, // Note id as request code
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    public static PendingIntent createDeleteIntentForNote(Context context, NoteBean note) {
        return createDeleteIntent(context, note.getId());
    }

    /**
     * Create a PendingIntent for note reminder
     */
    public static PendingIntent createReminderIntent(Context context, NoteBean mNote) {
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        intent.putExtra("edit_note_id", mNote.getId());
        // Falls back to the note content when the title is null or empty.
        intent.putExtra("remind_title", TextUtils.isEmpty(mNote.getTitle()) ? mNote.getContent() : mNote.getTitle());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getBroadcast(
                context,
                mNote.getId(), // Note id as request code
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    public static PendingIntent createTodoReminderIntent(Context context, TodoItemBean todoItemBean) {
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        intent.setAction("todo_remind_action");
        intent.putExtra("edit_todo_id", todoItemBean.getId());
        intent.putExtra("remind_title", todoItemBean.getTodoContent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getBroadcast(
                context,
                todoItemBean.getId(), // Todo id as request code
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * Cancel the specified notification
     */
    public void cancelNotification(int notificationId) {
        notificationManager.cancel(notificationId);
    }

    /**
     * Cancel the specified notification with optional offset
     */
    public void cancelNotificationWithOffset(int notificationId, boolean useOffset) {
        if (useOffset) {
            notificationManager.cancel(notificationId + 10000);
        } else {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * Cancel the specified alarm
     */
    public void cancelAlarm(PendingIntent pendingIntent) {
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Get the notification manager
     */
    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * Show a notification with the given ID
     */
    public void showNotification(int notificationId, Notification notification) {
        showNotificationWithOffset(notificationId, notification, false);
    }

    /**
     * Show notification with optional offset
     */
    public void showNotificationWithOffset(int notificationId, Notification notification, boolean useOffset) {
        if (useOffset) {
            notificationManager.notify(notificationId + 10000, notification);
        } else {
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Set up an alarm using the given PendingIntent and trigger time
     */
    public void setAlarm(PendingIntent pendingIntent, long triggerTimeMillis) {
        try {
            // Round to the minute
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(triggerTimeMillis);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            final long triggerTimeRounded = calendar.getTimeInMillis();

            // Get timestamp for one minute later
            calendar.clear();
            calendar.setTimeInMillis(NoteUtils.now());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            final long currentMinute = calendar.getTimeInMillis() + 60 * 1000;

            // At least one minute in advance
            if (triggerTimeRounded >= currentMinute) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTimeRounded, pendingIntent);
                Log.d("tag_note_alarm", "AlarmManager set: " + NoteUtils.formatTimestamp(triggerTimeRounded));
            } else {
                return;
            }

            // Seconds from now until the rounded trigger, used only in the debug log.
            long mRemindSetMillisecond = (triggerTimeRounded - NoteUtils.now()) / 1000;
            Log.d("tag_note_alarm", "setReminder: am set mRemindSetMillisecond = " + mRemindSetMillisecond + "s");
        } catch (Exception e) {
            Log.d("tag_note_alarm", "setRemind: " + e.getMessage());
        }
    }
}
