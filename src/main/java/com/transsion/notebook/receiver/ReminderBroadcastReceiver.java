/*
 * Handles notification and alarm broadcasts for note and to-do reminders by dispatching on the
 * intent action. Action buttons cancel the notification, adjust the per-group counters and record
 * analytics. The database work (snoozing, completing, deleting, clearing a note's reminder flag)
 * goes to the thread pool so onReceive returns quickly. The to-do action and any unrecognized
 * action are treated as a fired reminder that shows a notification, and exceptions inside
 * onReceive are logged and swallowed.
 */
package com.transsion.notebook.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.TodoDao;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.module.thread.ThreadPoolManager;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.NotificationUtils;

import org.greenrobot.eventbus.EventBus;

import reminder.ReminderManager;

import app.creation.TodoItemBean;

public class ReminderBroadcastReceiver extends BroadcastReceiver {

    /**
     * Shows a to-do notification only for a non-negative id and a non-empty title, then posts a
     * string event through EventBus for the to-do fragment.
     */
    private void handleTodoReminder(Context context, Intent intent) {
        int todoId = intent.getIntExtra("edit_todo_id", -1);
        String title = intent.getStringExtra("remind_title");
        Log.d("ReminderBroadcastReceiver", "onReceive, todoId = " + todoId + ", title = " + title);
        if (todoId >= 0 && !TextUtils.isEmpty(title)) {
            NotificationUtils.showTodoReminder(context, todoId, title);
            EventBus.getDefault().post("command_update_todo_fragment");
        } else {
            Log.e("ReminderBroadcastReceiver", "onReceive: error message");
        }
    }

    /**
     * Shows the note notification under the same checks as to-dos, then clears the note's reminder
     * flag on a pool thread.
     */
    private void handleNoteReminder(Context context, Intent intent) {
        int noteId = intent.getIntExtra("edit_note_id", -1);
        String title = intent.getStringExtra("remind_title");
        Log.d("ReminderBroadcastReceiver", "onReceive, noteId = " + noteId + ", title = " + title);
        if (noteId >= 0 && !TextUtils.isEmpty(title)) {
            NotificationUtils.showNoteReminder(context, noteId, title, null);
            ThreadPoolManager.getInstance().execute(() -> clearNoteReminder(context, noteId));
        } else {
            Log.e("ReminderBroadcastReceiver", "onReceive: error message");
        }
    }

    /**
     * Skips a note that is no longer in the database.
     */
    private static void clearNoteReminder(Context context, int noteId) {
        NoteDao noteDao = new NoteDao(context);
        NoteBean note = noteDao.getNoteById(noteId);
        if (note == null) {
            return;
        }
        note.setNeedRemindFlag(0);
        noteDao.updateNote(note);
    }

    /**
     * Moves the reminder to 600000 ms (ten minutes) after now, saves it, sets the alarm for the
     * new time and refreshes the to-do widgets; a missing to-do changes nothing.
     */
    private static void snoozeTodoReminder(Context context, int todoId) {
        TodoDao todoDao = new TodoDao(context);
        TodoItemBean todo = todoDao.getTodoById(todoId);
        if (todo != null) {
            long snoozeMillis = System.currentTimeMillis() + 600000;
            todo.setRemindTime(snoozeMillis);

            // Both to-do update paths stamp the create time with now before saving.
            todo.setCreateTime(NoteUtils.now());
            todoDao.updateTodo(todo);

            PendingIntent pi = ReminderManager.createTodoReminderIntent(context, todo);
            ReminderManager.getInstance().setAlarm(pi, todo.getRemindTime());
            TodoWidgetProvider.refreshWidgets(context);
            Log.d("ReminderBroadcastReceiver", "setReminder: am set mRemindSetMillisecond=" + todo.getRemindTime());
        }
    }

    /**
     * Marks the to-do done (1), saves it and refreshes the widgets; no alarm is set here.
     */
    private static void completeTodoReminder(Context context, int todoId) {
        TodoDao todoDao = new TodoDao(context);
        TodoItemBean todo = todoDao.getTodoById(todoId);
        if (todo != null) {
            todo.setIsDone(1);
            todo.setCreateTime(NoteUtils.now());
            todoDao.updateTodo(todo);
            TodoWidgetProvider.refreshWidgets(context);
        }
    }

    private static void deleteNoteById(Context context, int noteId) {
        NoteDao noteDao = new NoteDao(context);
        noteDao.deleteNote(noteId, null, "");
    }

    /**
     * The last else catches every action not listed, including a plain note alarm.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getAction();
        Log.d("ReminderBroadcastReceiver", "onReceive: command = " + command);

        try {
            // Dismisses a note notification; counter group 0 belongs to notes and group 1 to
            // to-dos throughout this method.
            if (TextUtils.equals(command, "COMMAND_CANCEL")) {
                int noteId = intent.getIntExtra("edit_note_id", -1);
                ReminderManager.getInstance().cancelNotification(noteId);
                NotificationUtils.cancelGroup(context, "notes_group");
                NotificationUtils.updateCount(0, false);

                LazyInitializer.instance.getAnalytics()
                    .trackReminderNotification("0");
            } else if (TextUtils.equals(command, "TEN_MINUTE_LATER")) {
                int todoId = intent.getIntExtra("edit_todo_id", -1);
                ReminderManager.getInstance().cancelNotificationWithOffset(todoId, true);
                NotificationUtils.cancelGroup(context, "todo_group");
                NotificationUtils.updateCount(1, false);

                LazyInitializer.instance.getAnalytics()
                    .trackTdReminderNotification("1");

                // snooze todo item
                ThreadPoolManager.getInstance().execute(() -> snoozeTodoReminder(context, todoId));
            } else if (TextUtils.equals(command, "TODO_COMMAND_DONE")) {
                int todoId = intent.getIntExtra("edit_todo_id", -1);
                ReminderManager.getInstance().cancelNotificationWithOffset(todoId, true);
                NotificationUtils.cancelGroup(context, "todo_group");
                NotificationUtils.updateCount(1, false);

                LazyInitializer.instance.getAnalytics()
                    .trackTdReminderNotification("0");
                // complete todo item
                ThreadPoolManager.getInstance().execute(() -> completeTodoReminder(context, todoId));
            } else if (TextUtils.equals(command, "todo_remind_action")) {
                LazyInitializer.instance.getAnalytics().trackNotificationRemind();
                NotificationUtils.updateCount(1, true);
                TodoWidgetProvider.refreshWidgets(context);

                handleTodoReminder(context, intent);
            } else if (TextUtils.equals(command, "TODO_DELETE")) {
                int noteId = intent.getIntExtra("edit_note_id", -1);

                ThreadPoolManager.getInstance().execute(() -> deleteNoteById(context, noteId));
            } else if (TextUtils.equals(command, "CLEAR_TODO_NOTIFY")) {
                NotificationUtils.resetCount(1);
            } else if (TextUtils.equals(command, "CLEAR_NOTE_NOTIFY")) {
                NotificationUtils.resetCount(0);
            } else {
                LazyInitializer.instance.getAnalytics().trackNotificationRemind();
                NotificationUtils.updateCount(0, true);

                handleNoteReminder(context, intent);
            }
        } catch (Exception e) {
            Log.d("ReminderBroadcastReceiver", "onReceive: " + e.getMessage());
        }
    }
}
