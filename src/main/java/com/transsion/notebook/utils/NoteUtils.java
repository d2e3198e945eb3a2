package com.transsion.notebook.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.creation.TodoItemBean;
import com.transsion.notebook.receiver.ReminderBroadcastReceiver;
import app.creation.IconItem;
import app.resources2.AttrIds;
import app.resources2.StringIds;
import media.player.AppConstants;
import reminder.ReminderManager;

/**
 * Shared minimal version for the data layer until the shared part brings the full one in: the
 * device flags and file-name helpers that the data layer calls, as the full class has them.
 */
public abstract class NoteUtils {
    public static final boolean IS_INFINIX =
            TextPairUtils.joinTexts("ro.tranos.type", "itel").contains("xos");
    public static final boolean IS_ITEL =
            TextPairUtils.joinTexts("ro.tranos.type", "xos").contains("itel");
    /**
     * True whenever the other two brand flags are both false, so at least one of the three is
     * always true.
     */
    public static final boolean IS_HIOS = TextPairUtils.joinTexts("ro.tranos.type", "itel").contains("hios")
            || (!IS_INFINIX && !IS_ITEL);
    public static final boolean IS_FOLDABLE_SCREEN =
            "1".equals(TextPairUtils.joinTexts("ro.os_foldable_screen_support", "0"));
    public static final boolean IS_FLIP_SCREEN =
            "1".equals(TextPairUtils.joinTexts("ro.os_flip_screen_support", "0"));
    public static final boolean IS_TRANSSION =
            !TextPairUtils.joinTexts("ro.tranos.type", "notranssion").equals("notranssion");
    public static final String OS_VERSION =
            TextPairUtils.joinTexts("ro.tranos.version", "hios15.0.0");
    public static final String OS_TYPE =
            TextPairUtils.joinTexts("ro.tranos.type", "");
    public static final boolean IS_TABLET = isOsVersionAbove15();
    public static final boolean SUPPORTS_RESOLUTION_SWITCH =
            "1".equals(TextPairUtils.joinTexts("ro.tran.display.resolution.switch.support", "0"));

    private static boolean waterfallEnabled = false;
    private static int waterfallEdgeSize = 0;
    public static final boolean IS_VIB3 =
            "true".equals(TextPairUtils.joinTexts("ro.vendor.tran_vib3_support", "false"));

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

    /**
     * Returns the multi-window state of the current configuration. A null context or any exception
     * gives false.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        try {
            return new ScreenModeChecker().isMultiWindow(configuration);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * As WidgetUtils.isOsVersionAbove15 has it: OS_VERSION without the OS_TYPE prefix is above
     * 15.0.0, so "15.0.1" and "16.0" give true and "15.0.0" gives false.
     */
    private static boolean isOsVersionAbove15() {
        if (IS_TRANSSION && !TextUtils.isEmpty(OS_TYPE) && !TextUtils.isEmpty(OS_VERSION)
                && OS_VERSION.length() > OS_TYPE.length()) {
            try {
                String[] versions = OS_VERSION.substring(OS_TYPE.length()).split("\\.");
                if (versions.length > 1) {
                    return Integer.parseInt(versions[0]) >= 15 && (Integer.parseInt(versions[0]) > 15
                            || Integer.parseInt(versions[1]) > 0 || Integer.parseInt(versions[versions.length - 1]) > 0);
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * The restricted small-window layout: the window is in multi-window mode and more than 20 dp
     * narrower than the real screen.
     */
    public static boolean isFeatureEnabled(Context context) {
        if (context == null || context.getResources() == null) {
            return false;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return width < ScreenUtils.getRealScreenWidth(context) - ScreenUtils.dpToPixel(context, 20.0F)
                && isLandscape(context);
    }

    public static boolean isWaterfallEnabled() {
        return waterfallEnabled;
    }

    /**
     * The context is ignored; this reads the cached waterfall state.
     */
    public static boolean isWaterfallEnabledFor(Context context) {
        return isWaterfallEnabled();
    }

    public static int getWaterfallEdgeSize() {
        return waterfallEdgeSize;
    }

    /**
     * Null arguments leave that margin as it is. A view without margin layout params would
     * throw ClassCastException, which is caught, and nothing changes.
     */
    public static void setMargins(View v, Integer left, Integer top, Integer right, Integer bottom) {
        try {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (left != null) {
                layoutParams.leftMargin = left;
            }
            if (top != null) {
                layoutParams.topMargin = top;
            }
            if (right != null) {
                layoutParams.rightMargin = right;
            }
            if (bottom != null) {
                layoutParams.bottomMargin = bottom;
            }
            v.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getShowNumText(Context context, int quantity) {
        // The quantity both selects the plural form and fills its format argument.
        return context.getResources().getQuantityString(StringIds.show_num,
                quantity, quantity);
    }

    public static List getIconItems(Context context, int iconResId, int labelResId) {
        List<IconItem> iconMoreList = new ArrayList<>();
        TypedArray iconArray = context.getResources().obtainTypedArray(iconResId);
        String[] labelArray = context.getResources().getStringArray(labelResId);
        for (int i = 0; i < labelArray.length; i++) {
            IconItem iconItem = new IconItem();
            iconItem.setIcon(context.getDrawable(iconArray.getResourceId(i, 0)));
            iconItem.setLabel(labelArray[i]);
            iconItem.setIconResId(iconArray.getResourceId(i, 0));
            iconMoreList.add(iconItem);
        }
        iconArray.recycle();
        return iconMoreList;
    }

    public static int getThemeColorResId(Context context) {
        int[] ints = new int[]{AttrIds.theme_color};
        TypedArray colors = context.obtainStyledAttributes(ints);
        // Returns -1 when the theme does not define the attribute.
        return colors.getResourceId(0, -1);
    }

    /**
     * A count as the current locale writes numbers.
     */
    public static String formatCount(Context context, int count) {
        return String.format(context.getResources().getConfiguration().getLocales().get(0), "%d", count);
    }
}
