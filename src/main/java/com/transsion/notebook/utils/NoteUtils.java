package com.transsion.notebook.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.creation.TodoItemBean;
import com.transsion.notebook.receiver.ReminderBroadcastReceiver;
import media.player.AppConstants;
import reminder.ReminderManager;

/**
 * Shared minimal version for the data layer until the shared part brings the full one in: the
 * device flags and file-name helpers that the data layer calls, as the full class has them.
 */
public abstract class NoteUtils {
    public static final boolean IS_INFINIX =
            TextPairUtils.joinTexts("ro.tranos.type", "itel").contains("xos");
    public static final boolean IS_FOLDABLE_SCREEN =
            "1".equals(TextPairUtils.joinTexts("ro.os_foldable_screen_support", "0"));
    public static final boolean IS_TRANSSION =
            !TextPairUtils.joinTexts("ro.tranos.type", "notranssion").equals("notranssion");

    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            byte[] secretBytes = str.getBytes();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(secretBytes, 0, secretBytes.length);
            return new BigInteger(1, md5.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String firstLine(String content) {
        if (content.contains("\n")) {
            for (String str : content.split("\n")) {
                if (!TextUtils.isEmpty(str.trim())) {
                    content = str;
                    break;
                }
            }
        }
        return content.replace("\n", "").trim();
    }

    /**
     * Closes the to-do row that a privileged caller updated; the reminder clean-up comes with the
     * full class.
     */
    public static void handleTodoCursor(Context context, Cursor cursor) {
        cursor.close();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String buildUniqueFileName(String sourcePath) {
        String dateStr = new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(System.currentTimeMillis());
        int dotIndex = sourcePath.lastIndexOf(".");
        if (dotIndex == -1) {
            return null;
        }
        return md5(sourcePath) + '_' + dateStr + sourcePath.substring(dotIndex);
    }

    public static String buildNoteFileName(String originalName) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd_HHmmssSSS", Locale.ENGLISH);
        return "note_" + sdf.format(new Date(System.currentTimeMillis())) + originalName;
    }

    public static String getExternalDirPath(Context ctx, String subPath) {
        String path;
        Environment.getExternalStorageState(new File(subPath));
        try {
            path = ctx.getExternalFilesDir(subPath).getAbsolutePath();
        } catch (Exception e) {
            path = ctx.getFilesDir() + AppConstants.PATH_SEPARATOR + subPath;
        }
        return path;
    }

    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.ENGLISH);
        return dateFormat.format(new Date(timestamp));
    }

    public static void cancelReminder(Context context, TodoItemBean itemBean) {
        Log.d("Utils", "cancelReminder");
        if (itemBean.getId() < 0) {
            return;
        }
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        intent.setAction("todo_remind_action");
        intent.putExtra("edit_todo_id", itemBean.getId());
        intent.putExtra("remind_title", itemBean.getTitle());

        // The request code, component and action must match the ones used when the alarm was
        // scheduled, or nothing is cancelled. Extras play no part in PendingIntent matching.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, itemBean.getId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        ReminderManager.getInstance().cancelAlarm(pendingIntent);
    }
}
