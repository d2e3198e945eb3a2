package com.transsion.notebook.utils;

import static android.app.PendingIntent.FLAG_IMMUTABLE;
import static android.app.PendingIntent.FLAG_UPDATE_CURRENT;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.edit.NoteEditActivity;
import com.transsion.notebook.module.thread.ThreadHelper;
import com.transsion.notebook.receiver.ReminderBroadcastReceiver;

import events.UnreadCountEvent;

import com.transsion.notebook.R;

import org.greenrobot.eventbus.EventBus;

import reminder.ReminderManager;

public abstract class NotificationUtils {


    /**
     * Changed only through resetCount and updateCount, and updateCount never lets them drop below
     * zero.
     */
    public static int typeOneCount = 0;
    public static int typeZeroCount = 0;


    public static void showNoteReminder(Context mContext, int id, String title, String content) {
        // Runs before any builder names channel "NNT", so the channel exists when the notification
        // is posted.
        ensureChannel(mContext, "NNT");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("is_edit_note", true);
        intent.putExtra("edit_note_id", id);
        intent.putExtra("from_view_reminder", true);
        intent.setClassName(mContext.getPackageName(), NoteEditActivity.class.getName());
        // The note id is the request code, so each note gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT overwrites the extras of an earlier intent with the same id.
        PendingIntent openIntent = PendingIntent.getActivity(mContext, id, intent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "NNT")
                .setSmallIcon(getSmallIcon())
                .setShowWhen(true)
                .setContentIntent(openIntent)
                .setGroup("notes_group")
                .setContentTitle(mContext.getString(R.string.new_title));

        // An empty title falls back to the content, and if that is empty too, to the literal
        // "_title".
        if (title == null || title.isEmpty()) {
            if (content == null || content.isEmpty()) {
                title = "_title";
            } else {
                title = content;
            }
        }
        builder.setContentText(title);

        Intent intentCancel = new Intent();
        intentCancel.putExtra("edit_note_id", id);
        intentCancel.setClassName(mContext.getPackageName(), ReminderBroadcastReceiver.class.getName());
        intentCancel.setAction("COMMAND_CANCEL");
        // Shares request code id with openIntent, but a broadcast and an activity PendingIntent
        // never match each other.
        PendingIntent reminderIgnore = PendingIntent.getBroadcast(mContext, id, intentCancel, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
        builder.addAction(getSmallIcon(), mContext.getText(R.string.remind_notification_ignore), reminderIgnore);

        Intent editIntent = new Intent(intent);
        editIntent.putExtra("from_view_action", true);
        // Same action, category and component as openIntent, and extras are ignored when matching.
        // The negated request code (id 5 uses -5) keeps FLAG_UPDATE_CURRENT from rewriting
        // openIntent with "from_view_action".
        PendingIntent viewDetail = PendingIntent.getActivity(mContext, -id, editIntent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE, new Bundle());
        builder.addAction(getSmallIcon(), mContext.getText(R.string.remind_notification_view_detail), viewDetail);

        Intent clear = new Intent();
        clear.setClassName(mContext.getPackageName(), ReminderBroadcastReceiver.class.getName());
        clear.setAction("CLEAR_NOTE_NOTIFY");
        // Differs from intentCancel only by action, which is enough to keep the two broadcasts
        // separate under the same request code.
        PendingIntent clearPendingIntent = PendingIntent.getBroadcast(mContext, id, clear, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);

        // The summary is posted only when no notification with id 0 is active. An existing summary
        // keeps the openIntent of whichever note created it.
        if (!isNotificationShown(mContext, 0)) {
            NotificationCompat.Builder summeryBuilder = new NotificationCompat.Builder(mContext, "NNT");
            summeryBuilder
                    .setGroup("notes_group")
                    .setContentIntent(openIntent)
                    .setGroupSummary(true)
                    .setAutoCancel(true)
                    .setSmallIcon(getSmallIcon())
                    .setDeleteIntent(clearPendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MIN);
            ReminderManager.getInstance().showNotification(0, summeryBuilder.build());
        }
        Notification notification = builder.build();
        ReminderManager.getInstance().showNotification(id, notification);
    }
    /**
     * summary notifications
     * @param isRecord 录音(true)通话(false)
     * @param isFail   失败(true)成功(false)
     */
    public static void showSummaryNotification(Context mContext, int id,  boolean isRecord, boolean isFail, String unfinishedTaskFrom) {
        // Shares "notes_group" and summary id 0 with note reminders, so both kinds collapse under
        // one summary.
        ensureChannel(mContext, "NNT");
        //跳转备忘
        Intent intent = new Intent();
        // NEW_TASK with CLEAR_TASK opens the editor in a fresh task, discarding whatever that task
        // held.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_edit_note", true);
        intent.putExtra("edit_note_id", id);
        intent.putExtra("is_summary_notification", true);
        intent.putExtra("notification_from", unfinishedTaskFrom);
        intent.setClassName(mContext, NoteEditActivity.class.getName());
        PendingIntent openIntent = PendingIntent.getActivity(mContext, id, intent, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "NNT")
                .setSmallIcon(getSmallIcon())
                .setShowWhen(true)
                .setContentIntent(openIntent)
                .setGroup("notes_group")
                .setContentTitle(mContext.getString(R.string.app_name));

        String content;
        if(isRecord){
            if(isFail){
                content = mContext.getString(R.string.record_summary_fail_notification_content);
            }else{
                content = mContext.getString(R.string.summary_notification_content);
            }
        }else{
            if(isFail){
                content = mContext.getString(R.string.call_summary_fail_notification_content);
            }else{
                content = mContext.getString(R.string.call_summary_notification_content);
            }
        }
        builder.setContentText(content);

        builder.setContentIntent(openIntent);

        Intent clear = new Intent();
        clear.setClassName(mContext.getPackageName(), ReminderBroadcastReceiver.class.getName());
        clear.setAction("CLEAR_NOTE_NOTIFY");
        PendingIntent clearPendingIntent = PendingIntent.getBroadcast(mContext, id, clear, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);

        if (!isNotificationShown(mContext, 0)) {
            NotificationCompat.Builder summeryBuilder = new NotificationCompat.Builder(mContext, "NNT");
            summeryBuilder
                    .setGroup("notes_group")
                    .setContentIntent(openIntent)
                    .setGroupSummary(true)
                    .setAutoCancel(true)
                    .setSmallIcon(getSmallIcon())
                    .setDeleteIntent(clearPendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MIN);
            ReminderManager.getInstance().showNotification(0, summeryBuilder.build());
        }
        Notification notification = builder.build();
        ReminderManager.getInstance().showNotification(id, notification);
    }
    public static void showTodoReminder(Context mContext, int id, String text) {
        //showNotification
        ensureChannel(mContext, "NTD");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "NTD")
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(true)
                .setShowWhen(true)
                .setSound(null)
                .setGroup("todo_group")
                .setContentTitle(mContext.getString(R.string.todo_tab))
                .setContentText(String.format(mContext.getString(R.string.template_string), mContext.getString(R.string.todo_tab), text));
        Intent todoIntentDone = new Intent();
        todoIntentDone.putExtra("edit_todo_id", id);
        todoIntentDone.setClassName(mContext.getPackageName(), ReminderBroadcastReceiver.class.getName());
        todoIntentDone.setAction("TODO_COMMAND_DONE");
        // "Done" and "ten minutes later" share request code id and differ only by action, which
        // keeps both PendingIntents distinct.
        PendingIntent reminderIgnore = PendingIntent.getBroadcast(mContext, id, todoIntentDone, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
        builder.addAction(getSmallIcon(), mContext.getString(R.string.notification_todo_done), reminderIgnore);

        Intent ten_later = new Intent();
        ten_later.putExtra("edit_todo_id", id);
        ten_later.setClassName(mContext.getPackageName(), ReminderBroadcastReceiver.class.getName());
        ten_later.setAction("TEN_MINUTE_LATER");
        PendingIntent ten_later_pen = PendingIntent.getBroadcast(mContext, id, ten_later, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
        builder.addAction(getSmallIcon(), mContext.getString(R.string.notification_todo_ten_later), ten_later_pen);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_edit_todo", true);
        intent.putExtra("edit_todo_id", id);
        intent.putExtra("from_view_reminder", true);
        intent.setClassName(mContext.getPackageName(), NotesList.class.getName());
        PendingIntent openIntent = PendingIntent.getActivity(mContext, id, intent,
                FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
        builder.setContentIntent(openIntent);

        Intent clear = new Intent();
        clear.setClassName(mContext.getPackageName(), ReminderBroadcastReceiver.class.getName());
        clear.setAction("CLEAR_TODO_NOTIFY");
        PendingIntent clearPendingIntent = PendingIntent.getBroadcast(mContext, id, clear, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);

        if (!isNotificationShown(mContext, 19999)) {
            NotificationCompat.Builder summeryBuilder = new NotificationCompat.Builder(mContext, "NTD");
            summeryBuilder
                    .setGroup("todo_group")
                    .setContentIntent(openIntent)
                    .setAutoCancel(true)
                    .setGroupSummary(true)
                    .setSmallIcon(getSmallIcon())
                    .setDeleteIntent(clearPendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MIN);
            ReminderManager.getInstance().showNotification(19999, summeryBuilder.build());
        }
        Notification notification = builder.build();
        ReminderManager.getInstance().showNotificationWithOffset(id, notification, true);
        playNoticeVoiceAsync(mContext);
    }

    private static int countGroupNotifications(NotificationManager notificationManager, String groupKey) {
        // Counts every active notification whose group equals groupKey, then subtracts one for the
        // summary. With nothing active the result is -1.
        int count = 0;
        StatusBarNotification[] sbns = notificationManager.getActiveNotifications();
        for (StatusBarNotification sbn : sbns) {
            Notification notification = sbn.getNotification();
            if (groupKey.equals(notification.getGroup())) {
                count++;
            }
        }
        // do not count the group summary notification
        return count - 1;
    }

    public static int getSmallIcon() {
        return R.drawable.ic_ic_note_72;
    }

    public static void ensureChannel(Context context, String id) {
        // Only checks whether the given id is missing; when it is, all channel names are
        // refreshed, not just that one.
        ReminderManager manager = ReminderManager.getInstance();
        NotificationChannel channel = manager.getNotificationManager().getNotificationChannel(id);
        if (channel == null) {
            NotificationChannelUtils.updateNotificationChannelNames(context);
        }
    }

    public static boolean isNotificationShown(Context context, int targetId) {
        // Matches by id alone, ignoring tag and group, so any active notification with targetId
        // counts.
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
        for (StatusBarNotification notification : activeNotifications) {
            if (notification.getId() == targetId) {
                return true;
            }
        }
        return false;
    }


    private static void releasePlayer(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }

    private static void playNoticeVoice(Context context) {
        // Uses the ring stream when notification volume is zero so the sound is still audible. Any
        // failure is logged and swallowed. The player is released only on completion, so a player
        // that never finishes stays alive.
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int streamType = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == 0
                    ? AudioManager.STREAM_RING
                    : AudioManager.STREAM_NOTIFICATION;
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setLooping(false);
            mediaPlayer.setAudioStreamType(streamType);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(NotificationUtils::releasePlayer);
            mediaPlayer.start();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.e("NotificationUtils", "noticeVoice excepetion: ", throwable);
        }
    }

    public static void playNoticeVoiceAsync(Context context) {
        ThreadHelper.BACKGROUND.runOrPost(() -> {
            playNoticeVoice(context);
        });
    }

    public static void cancelGroup(Context context, String groupKey) {
        ReminderManager manager = ReminderManager.getInstance();
        NotificationManager notificationManager = manager.getNotificationManager();
        if (notificationManager == null) {
            return;
        }
        int count = countGroupNotifications(notificationManager, groupKey);
        if (count < 1) {
            // group don't need to show, cancel summary notification
            Log.d("NotificationUtils", "cancel group: " + groupKey);
            if ("todo_group".equals(groupKey)) {
                notificationManager.cancel(19999);
            } else if ("notes_group".equals(groupKey)) {
                notificationManager.cancel(0);
            }
        }
    }


    public static void resetCount(int type) {
        // Types other than 0 and 1 reset nothing but still post an event carrying typeOneCount.
        if (type == 1) {
            typeOneCount = 0;
        }

        if (type == 0) {
            typeZeroCount = 0;
        }

        EventBus.getDefault().post(new UnreadCountEvent(type, type == 0 ? typeZeroCount : typeOneCount));
    }

    public static void updateCount(int type, boolean isAdd) {
        if (isAdd) {
            if (type == 1) {
                typeOneCount++;
            }

            if (type == 0) {
                typeZeroCount++;
            }
        } else {
            if (type == 1) {
                // Clamped so repeated decrements never go negative.
                typeOneCount = Math.max(0, typeOneCount - 1);
            }
            if (type == 0) {
                typeZeroCount = Math.max(0, typeZeroCount - 1);
            }
        }
        EventBus.getDefault().post(new UnreadCountEvent(type, type == 0 ? typeZeroCount : typeOneCount));
    }
}
