/*
 * Static helpers for the notebook screens. Device and OS flags are read from system properties
 * once, at class load. The waterfall edge state is filled by initWaterfall. Other helpers check
 * picked content URIs, fire dial, SMS and contact intents, cancel to-do reminders, name and format
 * files and timestamps, and keep a soft-referenced cache of the language list read from assets.
 * The mutable state is the waterfall fields, hideListTopMargin, savedTimestamp (set by
 * setNewNoteId and read by getNewNoteId) and the language cache, and none of it is synchronized.
 * checkFileSupport reads a URI's name and size and passes the name to checkFileLegality, while
 * handleTodoCursor calls cancelReminder for a finished to-do that has a reminder time.
 */
package com.transsion.notebook.utils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.bootstrap.ToastUtils;
import app.resources2.AttrIds;
import app.resources2.StringIds;
import app.resources2.StringRes;
import feature.flags.RuntimeFlags;
import media.player.AppConstants;
import app.creation.IconItem;
import app.creation.TodoItemBean;
import reminder.ReminderManager;
import screen.ScreenModeChecker;

import com.google.gson.reflect.TypeToken;
import com.transsion.notebook.R;
import com.transsion.notebook.beans.LanguageBean;
import com.transsion.notebook.module.sync.synnew.SyncManager;
import com.transsion.notebook.receiver.ReminderBroadcastReceiver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class NoteUtils {

    // ==================== 常量 ====================
    public static final String[] AUDIO_MIME_TYPES = new String[]{"audio/*"};
    /**
     * For non-image files checkFileLegality uses this as a reject list, matching path endings case
     * by case.
     */
    private static final String[] AUDIO_EXTENSIONS = new String[]{
            ".mp2", ".aif", ".au", ".ape", ".wma", ".ram", ".m3u", ".mp4", ".aiff"
    };
    public static final String[] IMAGE_MIME_TYPES = new String[]{"image/*"};
    /**
     * Allow list for images; checkFileLegality compares it against the lowercased extension, dot
     * included.
     */
    private static final String[] IMAGE_EXTENSIONS = new String[]{
            ".jpg", ".png", ".bmp", ".jpeg", ".gif", ".jfif", ".webp"
    };

    // ==================== 瀑布屏（Waterfall Screen）状态 ====================
    private static boolean waterfallEnabled = false;

    /** Low-RAM devices show the empty pages' still image instead of their animation. */
    public static final boolean useStaticEmptyView = ActivityManager.isLowRamDeviceStatic();
    /** Drops the to-do list's top margin; no device setting here asks for that. */
    public static boolean hideListTopMargin = false;
    /**
     * Stays 0 until initWaterfall finds the framework dimension; waterfallEnabled follows it.
     */
    private static int waterfallEdgeSize = 0;

    // ==================== OS / 设备 信息缓存 ====================
    public static final boolean IS_INFINIX =
            TextPairUtils.getSystemProperty("ro.tranos.type", "itel").contains("xos");
    /**
     * Here the fallback is "xos", so a missing property leaves this flag false as well.
     */
    public static final boolean IS_ITEL =
            TextPairUtils.getSystemProperty("ro.tranos.type", "xos").contains("itel");
    /**
     * This reads IS_INFINIX and IS_ITEL, which are declared above it and so are already set during
     * static init. With no property, both are false, which makes this flag true.
     */
    public static final boolean IS_HIOS = TextPairUtils.getSystemProperty("ro.tranos.type", "itel").contains("hios")
            || (!IS_INFINIX && !IS_ITEL);
    public static final boolean IS_FOLDABLE_SCREEN =
            "1".equals(TextPairUtils.getSystemProperty("ro.os_foldable_screen_support", "0"));
    /**
     * True for any value other than the "notranssion" fallback.
     */
    public static final boolean IS_TRANSSION =
            !TextPairUtils.getSystemProperty("ro.tranos.type", "notranssion").equals("notranssion");
    public static final boolean IS_FLIP_SCREEN =
            "1".equals(TextPairUtils.getSystemProperty("ro.os_flip_screen_support", "0"));
    /** The small outer screen of a flip phone lays lists out without top margins. */
    public static final boolean IS_COMPACT_LAYOUT = IS_FLIP_SCREEN;
    /** Whether the settings list draws lines between its groups; its groups stand apart by space. */
    public static final boolean SHOW_ITEM_DIVIDERS = false;
    /**
     * Only the exact string "true" enables it.
     */
    public static final boolean IS_VIB3 =
            "true".equals(TextPairUtils.getSystemProperty("ro.vendor.tran_vib3_support", "false"));

    /**
     * Stays -1 until setNewNoteId is called.
     */
    private static long savedTimestamp = -1L;

    /**
     * The fallback used when the version property is absent.
     */
    public static final String OS_VERSION =
            TextPairUtils.getSystemProperty("ro.tranos.version", "hios15.0.0");
    public static final String OS_TYPE =
            TextPairUtils.getSystemProperty("ro.tranos.type", "");

    /**
     * Fixed at class load from WidgetUtils.isOsVersionAbove15(), not from the screen size.
     */
    public static final boolean IS_TABLET =
            WidgetUtils.isOsVersionAbove15();

    public static final boolean SUPPORTS_RESOLUTION_SWITCH =
            "1".equals(TextPairUtils.getSystemProperty("ro.tran.display.resolution.switch.support", "0"));

    /**
     * Above API 35 (VANILLA_ICE_CREAM) this reads one property key, otherwise the older one;
     * either must equal "1".
     */
    public static final boolean SUPPORTS_SMART_RECOGNITION =
            "1".equals(TextPairUtils.getSystemProperty(
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.VANILLA_ICE_CREAM
                            ? "ro.tr_smartrecognition.feature.support"
                            : "ro.os_kolun_exocr_support",
                    "0"));

    public static int TYPE_2 = 2;
    public static int TYPE_9 = 9;
    public static int TYPE_10 = 10;
    public static int TYPE_11 = 11;

    // ==================== 文本 / 工具方法 ====================
    public static int randomInt(int min, int max) {
        return random.nextInt(max - min) + min;
    }

    /**
     * Null or empty input returns null. The bytes use the platform default charset.
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            try {
                byte[] secretBytes = str.getBytes();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(secretBytes, 0, secretBytes.length);
                // BigInteger drops leading zeros, so a digest starting with byte 0x0f gives 31 hex
                // characters instead of 32.
                return new BigInteger(1, md5.digest()).toString(16);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Returns the first line that is not blank, trimmed. "\n  \nHello\nWorld" gives "Hello". Text
     * without a newline is only trimmed.
     */
    public static String firstLine(String content) {
        if (content.contains("\n")) {
            String[] strings = content.split("\n");
            for (String str : strings) {
                if (!TextUtils.isEmpty(str.trim())) {
                    content = str;
                    break;
                }
            }
        }
        // If every line is blank, content is unchanged, and this step reduces it: "\n \n" becomes
        // " " and then "".
        return content.replace("\n", "").trim();
    }

    // ==================== 主题颜色 ====================
    public static int getThemeColorResId(Context context) {
        int[] ints = new int[]{AttrIds.theme_color};
        TypedArray colors = context.obtainStyledAttributes(ints);
        int resId = colors.getResourceId(0, -1);
        colors.recycle();
        return resId;
    }

    // ==================== 瀑布屏相关 ====================
    public static int getWaterfallEdgeSize() {
        return waterfallEdgeSize;
    }

    public static boolean isWaterfallEnabled() {
        return waterfallEnabled;
    }

    /**
     * Returns the same process-wide flag whatever context is passed.
     */
    public static boolean isWaterfallEnabledFor(Context context) {
        return isWaterfallEnabled();
    }

    /**
     * Looks the framework dimension up by name, and getIdentifier returns 0 when it is absent. In
     * that case the size keeps its previous value, which is 0 on the first call. Any exception
     * resets both fields.
     */
    public static void initWaterfall(Context context) {
        try {
            int id = context.getResources()
                    .getIdentifier("waterfall_display_left_edge_size", "dimen", "android");
            if (id > 0) {
                waterfallEdgeSize = context.getResources().getDimensionPixelSize(id);
            }
            waterfallEnabled = (waterfallEdgeSize > 0);
        } catch (Exception e) {
            waterfallEnabled = false;
            waterfallEdgeSize = 0;
        }
    }

    // ==================== MIME 类型判断 ====================
    public static boolean isAudioMime(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.startsWith("audio");
    }

    public static boolean isImageMime(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.startsWith("image");
    }

    public static boolean isVideoMime(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        return mimeType.startsWith("video");
    }

    // ==================== 文本数量展示 ====================
    public static String getShowNumText(Context context, int quantity) {
        return context.getResources().getQuantityString(StringIds.show_num,
                quantity, quantity);
    }

    // ==================== 跳转拨号/短信/联系人 ====================
    public static void sendSms(Context context, String phoneNumber) {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
            smsIntent.setData(Uri.parse("smsto:" + phoneNumber));
            smsIntent.putExtra("sms_body", "");
            context.startActivity(smsIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortMessage(
                    context.getString(StringRes.phone_link_click_unenable_sign));
        }
    }

    /**
     * A null side is left unchanged. If the view's params aren't MarginLayoutParams, the cast
     * throws, the exception is logged, and nothing changes. setLayoutParams is what makes the new
     * margins take effect.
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

    /**
     * Stored process-wide for getNewNoteId to read back.
     */
    public static void setNewNoteId(long timestamp) {
        savedTimestamp = timestamp;
    }

    /**
     * Cuts the time down to the whole minute in the default time zone, so 12:34:56.789 becomes
     * 12:34:00.000.
     */
    public static long toRemindMillis(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the contacts screen start from a context that is not an
     * Activity.
     */
    public static void addNewContact(Context context, String phoneNumber) {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortMessage(
                    context.getString(StringRes.phone_link_click_unenable_sign));
        }
    }

    /**
     * Opens the insert-or-edit picker so the user chooses a contact; the number is offered with
     * the work phone type.
     */
    public static void addToExistingContact(Context context, String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType("vnd.android.cursor.item/contact");
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortMessage(
                    context.getString(StringRes.phone_link_click_unenable_sign));
        }
    }

    /**
     * ACTION_DIAL only fills in the dialer and does not place the call. On failure this toast uses
     * a different message from the SMS and contact helpers.
     */
    public static void callNumber(Context context, String phoneNumber) {
        try {
            Intent intentPhone = new Intent(Intent.ACTION_DIAL);
            intentPhone.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(intentPhone);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortMessage(context.getString(StringRes.abandon));
        }
    }

    // ==================== 提醒取消 ====================
    public static void cancelReminder(Context context, TodoItemBean itemBean) {
        Log.d("Utils", "cancelReminder");
        if (itemBean.getId() < 0) {
            return;
        }
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        intent.setAction("todo_remind_action");
        intent.putExtra("edit_todo_id", itemBean.getId());
        intent.putExtra("remind_title", itemBean.getTitle());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, itemBean.getId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        ReminderManager.getInstance().cancelAlarm(pendingIntent);
    }

    // ==================== 文件后缀 / 校验 / 大小 ====================
    public static boolean checkFileLegality(boolean isImage, String path) {
        Log.d("Utils", "checkFileLegality: name = " + path);
        if (isImage) {
            int i = path.lastIndexOf(".");
            if (i == -1) {
                return false;
            } else {
                String ext = path.substring(i);
                return Arrays.asList(IMAGE_EXTENSIONS).contains(ext.toLowerCase());
            }
        } else {
            for (String ext : AUDIO_EXTENSIONS) {
                if (path.endsWith(ext)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Returns 1 for an image over AppConstants.MAX_IMAGE_SIZE, -1 for an empty or refused name,
     * and 0 otherwise. Any failure also returns 0, such as a null cursor or a missing column. The
     * size test runs first, so an oversized image with a bad name still gives 1.
     */
    public static int checkFileSupport(boolean isImage, Uri uri, ContentResolver cr) {
        try (Cursor cursor = cr.query(uri, null, null, null, null)) {
            int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);
            cursor.moveToFirst();
            String name = cursor.getString(nameColumn);
            int size = cursor.getInt(sizeColumn);
            if (isImage && size > AppConstants.MAX_IMAGE_SIZE) {
                return 1;
            }

            if (TextUtils.isEmpty(name) || !checkFileLegality(isImage, name)) {
                return -1;
            }
        } catch (Exception e) {
            Log.d("Utils", "checkIsSupport: error =" + e.getMessage());
            return 0;
        }
        return 0;
    }

    /**
     * Needs at least 6 characters, all hex digits, so "abc12" fails and "00FFaa" passes. A null
     * string throws.
     */
    public static boolean isHexString(String s) {
        if (s.length() < 6) {
            return false;
        }
        String regExp = "^[0-9A-Fa-f]+$";
        return Pattern.matches(regExp, s);
    }

    /**
     * Takes ownership of the cursor and closes it in finally, so callers must not reuse it.
     */
    public static void handleTodoCursor(Context context, Cursor cursor) {
        try {
            TodoItemBean itemBean = new TodoItemBean();
            int idIndex = cursor.getColumnIndex("_id");
            int todoContentIndex = cursor.getColumnIndex("todo_content");
            int remindTimeIndex = cursor.getColumnIndex("remind_time");
            int isDoneIndex = cursor.getColumnIndex("is_todo");

            // The same bean is overwritten on each row, so after the loop it holds the last row's
            // values.
            while (cursor.moveToNext()) {
                itemBean.setId(cursor.getInt(idIndex));
                itemBean.setTodoContent(cursor.getString(todoContentIndex));
                itemBean.setRemindTime(cursor.getLong(remindTimeIndex));
                itemBean.setIsDone(cursor.getInt(isDoneIndex));
            }

            if (itemBean.getIsDone() == 1 && 0 < itemBean.getRemindTime()) {
                NoteUtils.cancelReminder(context, itemBean);
                ReminderManager.getInstance().cancelNotificationWithOffset(
                        itemBean.getId(), true
                );
                NotificationUtils.cancelGroup(context, "todo_group");
                NotificationUtils.updateCount(1, false);
            }
        } catch (Exception e) {
            LogUtils2.log("Utils", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isDialogShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Any failure, such as a missing clipboard service, is silently ignored.
     */
    public static void copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception ignored) {
        }
    }

    // ==================== Icon 列表相关 ====================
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

    // ==================== 时间戳 / 格式化 ====================
    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * A new SimpleDateFormat is made per call because the class is not thread-safe. The English
     * locale keeps the digits ASCII, and the default time zone applies, so 0 in UTC prints as
     * 1970/01/01 00:00:00.000.
     */
    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.ENGLISH);
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Both conditions must hold, so 6 items give true only while RuntimeFlags.isUserMonkey() is
     * true.
     */
    public static boolean shouldUseNewLayout(int itemCount) {
        return itemCount > 5 && RuntimeFlags.isUserMonkey();
    }

    /**
     * Builds "<md5 of path>_<yyyy-MM-dd_HHmmss><extension>" and returns null when the path has no
     * dot. Two calls for the same path within one second give the same name.
     */
    public static String buildUniqueFileName(String sourcePath) {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
        String dateStr = sdf.format(currentTime);

        int dotIndex = sourcePath.lastIndexOf(".");
        if (dotIndex == -1) {
            return null;
        }
        String extension = sourcePath.substring(dotIndex);
        return (md5(sourcePath) + '_' + dateStr + extension);
    }

    // ==================== 语言列表缓存 ====================
    private static SoftReference languageCache = new SoftReference(null);

    /**
     * A cached non-empty list is returned as is. An IOException leaves an empty list cached, so
     * the next call tries again, while a Gson parse error is not caught here and propagates.
     */
    public static List loadLanguageList(Context context, String assetFile) {
        List cached = (List) languageCache.get();
        try {
            if (cached != null && !cached.isEmpty()) {
                return cached;
            }
            cached = new ArrayList();
            Type listType = new TypeToken<List<LanguageBean>>() {
            }.getType();
            com.google.gson.Gson gson = new com.google.gson.Gson();
            InputStream in = context.getAssets().open(assetFile);
            cached = (List<LanguageBean>) gson.fromJson(
                    new InputStreamReader(in), listType);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        languageCache = new SoftReference(cached);
        return cached;
    }

    // ==================== 媒体时长 ====================
    public static long getMediaDuration(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(durationStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // ==================== 线性插值 ====================
    /** How long recently deleted notes are kept, as "30 days". */
    public static String getRecycleDaysText(Context context) {
        // days both selects the plural form and fills its placeholder.
        int days = SyncManager.INSTANCE.getRecycleBinRetentionDays(context);
        return context.getResources().getQuantityString(R.plurals.recycle_days, days, days);
    }

    /**
     * Not clamped: from 10 to 20 gives 12.5 at 0.25 and 25 at 1.5.
     */
    public static float lerp(float from, float to, float progress) {
        return from + (to - from) * progress;
    }

    // ==================== Note 文件命名 ====================
    public static String buildNoteFileName(String originalName) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd_HHmmssSSS", Locale.ENGLISH);
        return "note_" + sdf.format(date) + originalName;
    }

    // ==================== 从 attr 获取尺寸 ====================
    public static int getDimensionFromAttr(Context context, int attrId) {
        int dimension = 0;
        TypedArray appearance = null;
        try {
            appearance = context.obtainStyledAttributes(new int[]{attrId});
            dimension = appearance.getDimensionPixelSize(
                    0,
                    0
            );
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (appearance != null) {
                appearance.recycle();
            }
        }
        return dimension;
    }

    // ==================== 获取文件扩展名 ====================
    public static String getFileExtension(ContentResolver cr, Uri uri) {
        try (Cursor cursor = cr.query(uri, null, null, null, null)) {
            int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            String name = cursor.getString(nameColumn);
            int i = name.lastIndexOf(".");
            if (i == -1) {
                return "";
            } else {
                return name.substring(i + 1);
            }
        } catch (Exception e) {
            Log.d("Utils", "getFileExtName: error =" + e.getMessage());
            return "";
        }
    }

    // ==================== Cloud / ID 名称 ====================
    public static String getCloudName(Context context) {
        if (IS_ITEL) {
            return context.getResources().getString(StringRes.cloud_for_itel);
        } else if (IS_INFINIX) {
            return context.getResources().getString(StringRes.cloud_for_infinix);
        } else {
            return context.getResources().getString(StringRes.cloud_for_tecno);
        }
    }

    public static String getIdName(Context context) {
        if (IS_ITEL) {
            return context.getResources().getString(StringRes.id_for_itel);
        } else if (IS_INFINIX) {
            return context.getResources().getString(StringRes.id_for_infinix);
        } else {
            return context.getResources().getString(StringRes.id_for_tecno);
        }
    }

    // ==================== MIME 类型 ====================
    public static String getMimeType(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return "";
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return resolver.getType(uri);
        }
        return "";
    }

    // ==================== 存储路径 ====================
    public static long getNewNoteId() {
        return savedTimestamp;
    }

    /**
     * If getExternalFilesDir fails or returns null, the catch builds an internal path instead.
     * That fallback keeps the trailing slash of subPath, as in "<files>/PaintPath/", and nothing
     * is created there.
     */
    public static String getExternalDirPath(Context ctx, String subPath) {
        String path = "";
        File file = new File(subPath);
        Environment.getExternalStorageState(file);
        try {
            path = ctx.getExternalFilesDir(subPath).getAbsolutePath();
        } catch (Exception e) {
            path = ctx.getFilesDir() + AppConstants.PATH_SEPARATOR + subPath;
        }
        return path;
    }

    /**
     * Shared by randomInt; it is set during class init, before any helper can be called.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * A window more than 20 dp narrower than the real screen is tested for multi-window. For
     * example, 1080 px at density 3 gives a limit of 1080 − 60 = 1020, so a 1000 px window
     * qualifies. When that test passes, a long toast is shown on every call. Exceptions give
     * false.
     */
    public static boolean isLandscapeBlocked(Context context) {
        if (context == null) {
            return false;
        }
        if (context.getResources() != null) {
            try {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                if (displayMetrics != null && displayMetrics.widthPixels
                        < ScreenUtils.getRealScreenWidth(context) - ScreenUtils.dpToPixel(context, 20.0F)) {
                    boolean isMultiWindow = new ScreenModeChecker()
                            .isMultiWindow(context.getResources().getConfiguration());
                    if (isMultiWindow) {
                        ToastUtils.showLongToast(StringRes.disable_land_thunderback_toast);
                    }
                    return isMultiWindow;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Returns ScreenModeChecker's multi-window answer for the current configuration; the
     * orientation is not read.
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

    /**
     * A count as the current locale writes numbers.
     */
    public static String formatCount(Context context, int count) {
        // Uses the first configured locale, so digits follow that locale's number system.
        return String.format(context.getResources().getConfiguration().getLocales().get(0), "%d", count);
    }

    /** A hardware keyboard is attached and open. */
    public static boolean isKeyboardConnected(Context context) {
        // A slide-out keyboard that is closed reports HARDKEYBOARDHIDDEN_YES and gives false even
        // though the device has keys.
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.keyboard != Configuration.KEYBOARD_NOKEYS
                && configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    /** The text without the invisible marks (direction marks, zero-width space, BOM) it may carry. */
    public static String getPlainText(String text) {
        // Null becomes "", so callers can chain string calls on the result.
        return text == null ? "" : text.replaceAll("[\u200B\u200E\u200F\uFEFF]", "");
    }

    /** Now, in whole seconds since the epoch. */
    public static long getEpochSeconds() {
        // Integer division drops the remainder, so 1999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }
}
