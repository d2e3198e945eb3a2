package com.transsion.notebook.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import media.player.AppConstants;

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
}
