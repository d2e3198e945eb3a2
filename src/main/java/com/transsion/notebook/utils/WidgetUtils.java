/*
 * Helpers for the note and to-do home-screen widgets: building the PendingIntents that widget taps
 * fire, choosing theme and text-color keys from device-family flags in NoteUtils, and sizing a
 * widget's layout. buildWidgetInfo drives the sizing path: getPxType maps the real display
 * resolution and fold or flip state to a type from 1 to 7, that type plus the option width and
 * height pick a cell layout, computeWidgetWidth and computeWidgetHeight turn the layout into a
 * background size, and the leftover space becomes centering padding in a WidgetInfo. pxToDp
 * converts dimension resources into the dp units the option sizes are compared in. All members are
 * static and share no mutable state.
 */
package com.transsion.notebook.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.transsion.notebook.receiver.NoteWidget2_2Provider;
import com.transsion.notebook.receiver.NoteWidget4_2Provider;
import com.transsion.notebook.receiver.TodoWidgetProvider;
import com.transsion.notebook.views.activity.RouterActivity;
import com.transsion.notebook.views.activity.SelectNoteActivity;
import app.creation.WidgetInfo;
import app.resources2.DimenIds;

/**
 * Declared abstract so it cannot be instantiated directly; every member is static.
 */
public abstract class WidgetUtils {

    private static final String TAG = "WidgetUtil";

    /**
     * Returns false for a null str; otherwise defers to String.contains, so key must be non-null
     * whenever str is non-null.
     */
    public static boolean contains(String key, String str) {
        if (str == null) {
            return false;
        }
        return str.contains(key);
    }

    /**
     * The first matching flag wins: IS_INFINIX gives the xos key, then IS_HIOS or the absence of
     * IS_ITEL gives the hios key, so the itel key is returned only when IS_ITEL is set and the two
     * earlier flags are not.
     */
    public static String getLauncherTextColorKey() {
        return NoteUtils.IS_INFINIX ? "xos_launcher_text_color" :
                NoteUtils.IS_HIOS || !NoteUtils.IS_ITEL ?
                        "hios_launcher_text_color" : "itel_launcher_text_color";
    }

    /**
     * Using widgetId as the request code gives each widget its own PendingIntent, and
     * FLAG_UPDATE_CURRENT rewrites the extras of an existing one, so calling again for the same
     * widget with another noteId makes its tap open the new note.
     */
    public static PendingIntent createEditNotePendingIntent(Context context, int noteId, int widgetId, int seq) {
        Intent showActivity = new Intent(Intent.ACTION_VIEW);
        showActivity.addCategory(Intent.CATEGORY_LAUNCHER);
        showActivity.setPackage("com.transsion.notebook");
        showActivity.putExtra("is_edit_note", true);
        showActivity.putExtra("edit_note_id", noteId);
        showActivity.putExtra("CURRENT_WIDGET_ID", widgetId);
        showActivity.putExtra("is_from_desk_note_widget", true);
        // CLEAR_TASK with NEW_TASK starts the router in a fresh task, so a tap never lands on top
        // of a previously open note screen.
        showActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        showActivity.setClassName(context.getPackageName(), RouterActivity.class.getName());
        // The data URI carries the operate=open_widget_note query that the router page receives
        // alongside the extras.
        showActivity.setData(Uri.parse("note://com.transsion.notebook/routerpage?operate=open_widget_note"));
        return PendingIntent.getActivity(context, widgetId, showActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static Uri getThemeUri() {
        // Checked in order IS_INFINIX, IS_HIOS, IS_ITEL; when none is set the fallback is the same
        // provider URI as the IS_HIOS case.
        return NoteUtils.IS_INFINIX ? Uri.parse("content://com.transsion.xui_theme.theme.ThemesUsingProvider/theme") : NoteUtils.IS_HIOS ? Uri.parse("content://com.transsion.xui_theme.theme.TecnoThemesUsingProvider/theme") : NoteUtils.IS_ITEL ? Uri.parse("content://com.transsion.xui_theme.itel.ThemesUsingProvider/theme") : Uri.parse("content://com.transsion.xui_theme.theme.TecnoThemesUsingProvider/theme");
    }

    /**
     * Maps the device to a layout type from 1 to 7 that the compute methods and buildWidgetInfo
     * switch on. Real metrics include system bars, so width and height are the full panel size,
     * not the app window.
     */
    public static int getPxType(Context context, int newOptionWidth) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        LogUtils2.debug(TAG, "getPxType: width = " + width + "   height = " + height);
        final int SCREEN_SIZE_SMALL = 1;
        final int SCREEN_SIZE_NORMAL = 2;
        final int SCREEN_SIZE_LARGE = 3;
        final int SCREEN_SIZE_XLARGE = 4;
        final int SCREEN_SIZE_XXLARGE = 5;
        final int SCREEN_SIZE_XXXLARGE = 6;
        final int SCREEN_LARGEST = 7;

        // Exact resolutions are tested before the fold check, so for example 1080x2640 returns 7
        // even on a flip device; order matters here.
        if ((width == 1080 && height == 2550)) {
            return SCREEN_SIZE_XXXLARGE;
        }
        if ((width == 2000 && height == 2296)) {
            return 4;
        }
        if ((width == 2296 && height == 2000)) {
            return 5;
        }
        if ((width == 1080 && height == 2640)) {
            return SCREEN_LARGEST;
        }
        // Fold branch: on foldable or flip devices in landscape it reads the app window width from
        // resources instead of the real panel. A window width of 1080 gives 7 on flip and 6
        // otherwise; else the option width decides, 333 or more giving 5 and less giving 4.
        if ((NoteUtils.IS_FOLDABLE_SCREEN || NoteUtils.IS_FLIP_SCREEN) && (width == 1080 || height == 2296) && NoteUtils.isLandscape(context)) {
            final int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            if (widthPixels == 1080) {
                return NoteUtils.IS_FLIP_SCREEN ? SCREEN_LARGEST : SCREEN_SIZE_XXXLARGE;
            }

            return newOptionWidth >= 333 ? SCREEN_SIZE_XXLARGE : SCREEN_SIZE_XLARGE;
        }
        if ((width == 1080 && height == 2460) || (width == 720 && height == 1640)) {
            return SCREEN_SIZE_SMALL;
        }
        if ((width == 1080 && height == 2400) || (width == 720 && height == 1600)) {
            return SCREEN_SIZE_NORMAL;
        }
        if ((width == 1080 && height == 2340) || (width == 720 && height == 1560)) {
            return SCREEN_SIZE_LARGE;
        }
        // Any resolution not matched above falls back to type 2.
        return SCREEN_SIZE_NORMAL;
    }

    /**
     * A widgeSizetType of 2 targets the 4x2 provider, any other value the 2x2 provider; widgetId
     * as request code keeps one broadcast per widget.
     */
    public static PendingIntent createSelectOneNoteBroadcast(Context context, int widgetId, int widgeSizetType) {
        Intent showActivity = new Intent(context, widgeSizetType == 2 ?
                NoteWidget4_2Provider.class : NoteWidget2_2Provider.class);
        showActivity.setAction("com.transsion.notebook.receiver.SELECT_ONENOTE");
        showActivity.addCategory(Intent.CATEGORY_LAUNCHER);
        showActivity.putExtra("is_from_desk_note_widget", true);
        showActivity.putExtra("CURRENT_WIDGET_ID", widgetId);
        return PendingIntent.getBroadcast(context, widgetId, showActivity,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createSelectNoteActivityIntent(Context context, int widgetId, int layoutIndex) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.transsion.notebook");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // EXCLUDE_FROM_RECENTS keeps the note picker out of the recents list after it is opened
        // from a widget.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClassName(context.getPackageName(), SelectNoteActivity.class.getName());
        intent.putExtra("CURRENT_WIDGET_ID", widgetId);
        intent.putExtra("widget_size_id_key", layoutIndex);
        return PendingIntent.getActivity(context, widgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Request code 0 means every caller shares one PendingIntent; FLAG_UPDATE_CURRENT overwrites
     * its extras each time it is built.
     */
    public static PendingIntent createTodoListPendingIntent(Context context) {
        Intent intent = new Intent(context, TodoWidgetProvider.class);
        intent.setAction("com.transsion.notebook.receiver.LIST_TEMPLATE");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("from_desk_app_widget", true);
        intent.putExtra("is_edit_note", false);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createNoteListPendingIntent(Context context) {
        Intent showActivity = new Intent(Intent.ACTION_VIEW);
        showActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        showActivity.putExtra("from_desk_app_widget", true);
        showActivity.setData(Uri.parse("note://com.transsion.notebook/notelist/fromkolun/widget"));
        return PendingIntent.getActivity(context, 0, showActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Each branch is a base plus a per-cell step times (current - 1); buildWidgetInfo passes the
     * chosen height cell count as targetCellWidth, the width cell count as minCellHeight, and
     * mTempColumns as current. Example: type 6, targetCellWidth 5, current 3 gives 48 + 2 * 122 =
     * 292; current 1 yields the base alone.
     */
    public static int computeWidgetHeight(int type, int targetCellWidth, int minCellHeight, int current) {

        if (type == 6) {
            if (targetCellWidth == 5) {
                return 48 + (current - 1) * 122;
            } else if (targetCellWidth == 6) {
                return 48 + (current - 1) * 105;
            } else {
                return 52 + (current - 1) * 106;
            }
        } else if (type == 7) {
            if (targetCellWidth == 6 && minCellHeight == 4) {
                return 52 + (current - 1) * 112;
            } else if (targetCellWidth == 6 && minCellHeight == 5) {
                return 48 + (current - 1) * 112;
            } else if (targetCellWidth == 7 && minCellHeight == 4) {
                return 52 + (current - 1) * 99;
            } else {
                return 46 + (current - 1) * 99;
            }
        } else if (type == 4) {
            if (targetCellWidth == 5) {
                return 48 + (current - 1) * 110;
            } else if (targetCellWidth == 6) {
                return 48 + (current - 1) * 96;
            } else {
                return 52 + (current - 1) * 97;
            }
        } else if (type == 5) {
            if (targetCellWidth == 5) {
                return 48 + (current - 1) * 93;
            } else if (targetCellWidth == 6) {
                return 48 + (current - 1) * 78;
            } else {
                return 52 + (current - 1) * 97;
            }
        } else if (type == 1) {
            if (targetCellWidth == 6 && minCellHeight == 4) {
                return 52 + (current - 1) * 98;
            } else if (targetCellWidth == 6 && minCellHeight == 5) {
                return 48 + (current - 1) * 98;
            } else if (targetCellWidth == 7 && minCellHeight == 4) {
                return 52 + (current - 1) * 88;
            } else {
                return 46 + (current - 1) * 88;
            }
        } else if (type == 2) {
            // Types 2 and 3 test minCellHeight < 5 rather than an exact value, so any width count
            // below 5 takes the 52 base.
            if (targetCellWidth == 6 && minCellHeight < 5) {
                return 52 + (current - 1) * 96;
            } else {
                return 48 + (current - 1) * 96;
            }
        } else if (type == 3) {
            if (targetCellWidth == 6 && minCellHeight < 5) {
                return 52 + (current - 1) * 94;
            } else {
                return 48 + (current - 1) * 94;
            }
        } else {
            return 52 + (current - 1) * 96;
        }
    }

    /**
     * Same base-plus-step shape as computeWidgetHeight, called with the width cell count as
     * current. Example: type 4, targetCellWidth 7, current 3 gives 52 + 2 * 138 = 328.
     */
    public static int computeWidgetWidth(int type, int targetCellWidth, int minCellHeight, int current) {

        if (type == 6) {
            if (targetCellWidth == 5) {
                return 48 + (current - 1) * 67;
            } else if (targetCellWidth == 6) {
                return 48 + (current - 1) * 67;
            } else {
                return 52 + (current - 1) * 87;
            }
        } else if (type == 7) {
            // For type 7 only the width cell count matters: 5 picks the narrower 68 step, anything
            // else the 86 step.
            if (minCellHeight == 5) {
                return 48 + (current - 1) * 68;
            } else {
                return 52 + (current - 1) * 86;
            }
        } else if (type == 4) {
            if (targetCellWidth == 5) {
                return 48 + (current - 1) * 110;
            } else if (targetCellWidth == 6) {
                return 48 + (current - 1) * 110;
            } else {
                return 52 + (current - 1) * 138;
            }
        } else if (type == 5) {
            if (targetCellWidth == 5) {
                return 48 + (current - 1) * 128;
            } else if (targetCellWidth == 6) {
                return 48 + (current - 1) * 128;
            } else {
                return 52 + (current - 1) * 162;
            }
        } else if (type == 1) {
            if (targetCellWidth == 6 && minCellHeight == 4) {
                return 52 + (current - 1) * 82;
            } else if (targetCellWidth == 6 && minCellHeight == 5) {
                return 48 + (current - 1) * 66;
            } else if (targetCellWidth == 7 && minCellHeight == 4) {
                return 52 + (current - 1) * 82;
            } else {
                return 46 + (current - 1) * 66;
            }
        } else if (type == 2) {
            if (targetCellWidth == 6 && minCellHeight < 5) {
                return 52 + (current - 1) * 82;
            } else {
                return 48 + (current - 1) * 66;
            }
        } else if (type == 3) {
            if (targetCellWidth == 6 && minCellHeight < 5) {
                return 52 + (current - 1) * 82;
            } else {
                return 48 + (current - 1) * 66;
            }
        } else {
            return 52 + (current - 1) * 82;
        }
    }


    /**
     * Returns an empty WidgetInfo when either option size is 0. Option sizes are treated as dp:
     * dimension resources are converted to dp before comparison, and only the final paddings are
     * turned back into pixels.
     */
    public static WidgetInfo buildWidgetInfo(Context context, int newOptionWidth, int newOptionHeight, int minColumns, int mTempColumns, boolean isFoldDeviceRowFive) {
        WidgetInfo widgetInfo = new WidgetInfo();
        if (newOptionWidth != 0 && newOptionHeight != 0) {
            int type = getPxType(context, newOptionWidth);
            boolean isFold = type == 6;
            int widgetMarginTop = pxToDp(context, context.getResources().getDimension(DimenIds.widget_title_margin));
            int publicMargin = pxToDp(context, context.getResources().getDimension(DimenIds.widget_default_padding));
            int titleHeight = pxToDp(context, context.getResources().getDimension(DimenIds.widget_title_height));
            LogUtils2.debug(TAG, "generateWidgetInfo: widget_title_margin_top = " + widgetMarginTop + "   default_padding = " + publicMargin + "   title_height = " + titleHeight + "   width = " + newOptionWidth + "   height =" + newOptionHeight + "  isFolded =" + isFold + " type = " + type);
            int computerWidth = newOptionWidth;
            // On type 6, a width of at least three fifths of the unfolded full width (integer
            // arithmetic, 3 * w / 5) is clamped to the fold minimum widget width before any layout
            // choice.
            if (isFold && newOptionWidth >= 3 * pxToDp(context, context.getResources().getDimension(DimenIds.fold_unfold_sreen_fullwidth)) / 5) {
                computerWidth = pxToDp(context, context.getResources().getDimension(DimenIds.fold_app_widget_minwidth));
            }
            // Both maxima add the default padding on each side, so the exact-multiple checks below
            // compare padded sizes while the threshold checks use the raw option height.
            int crtMaxWidth = computerWidth + 2 * publicMargin;
            int crtMaxHeight = newOptionHeight + 2 * publicMargin;

            int crtSpanSizeX;
            int crtSpanSizeY;
            if (type == 6) {
                // Example with mTempColumns 3: a padded height of 366 (3 * 122) picks 5, as does a
                // raw height of at least twice the title height plus 170, unless the padded height
                // is exactly 319 (3 * 106 + 1).
                if (crtMaxHeight != mTempColumns * 106 + 1 && (crtMaxHeight == mTempColumns * 122 + 1 || crtMaxHeight == mTempColumns * 122 || newOptionHeight >= 2 * titleHeight + 170)) {
                    crtSpanSizeX = 5;
                } else {
                    crtSpanSizeX = 6;
                }
                crtSpanSizeY = 5;
                LogUtils2.debug(TAG, "generateWidgetInfo: " + crtSpanSizeX + "x" + crtSpanSizeY);

            } else if (type == 7) {
                if (newOptionHeight >= 2 * titleHeight + 151) {
                    crtSpanSizeX = 6;
                } else {
                    crtSpanSizeX = 7;
                }
                // Since crtMaxWidth already adds 2 * publicMargin, this picks 5 only when
                // computerWidth is at most 258 - 4 * publicMargin; with publicMargin 8 that means
                // 226 or less.
                if (crtMaxWidth != 258 && crtMaxWidth <= 258 - 2 * publicMargin) {
                    crtSpanSizeY = 5;
                } else {
                    crtSpanSizeY = 4;
                }
                LogUtils2.debug(TAG, "generateWidgetInfo: " + crtSpanSizeX + "x" + crtSpanSizeY);
            } else if (type == 4) {
                // Exact multiples of 97 and 111 per row are matched first; only otherwise does the
                // raw height threshold decide between 5 and 6.
                if (crtMaxHeight == mTempColumns * 97) {
                    crtSpanSizeX = 6;
                } else if (crtMaxHeight == mTempColumns * 111) {
                    crtSpanSizeX = 5;
                } else if (newOptionHeight >= titleHeight + 159) {
                    crtSpanSizeX = 5;
                } else {
                    crtSpanSizeX = 6;
                }
                crtSpanSizeY = 5;
                LogUtils2.debug(TAG, "generateWidgetInfo: " + crtSpanSizeX + "x" + crtSpanSizeY);
            } else if (type == 5) {
                if (crtMaxHeight == mTempColumns * 79) {
                    crtSpanSizeX = 6;
                } else if (crtMaxHeight == mTempColumns * 94 + 1 || crtMaxHeight == mTempColumns * 94 - 1 || newOptionHeight >= titleHeight + 142) {
                    crtSpanSizeX = 5;
                } else {
                    crtSpanSizeX = 6;
                }
                crtSpanSizeY = 5;
                LogUtils2.debug(TAG, "generateWidgetInfo: " + crtSpanSizeX + "x" + crtSpanSizeY);
            } else if (type == 1) {
                // Example with mTempColumns 3: a padded height of 264 or 352 gives 7, 294 or
                // anything above 264 gives 6, and 250 falls through to 7.
                if (crtMaxHeight == mTempColumns * 88 || crtMaxHeight == (mTempColumns + 1) * 88) {
                    crtSpanSizeX = 7;
                } else if (crtMaxHeight == mTempColumns * 98 || crtMaxHeight == (mTempColumns + 1) * 98 || crtMaxHeight > mTempColumns * 88) {
                    crtSpanSizeX = 6;
                } else {
                    crtSpanSizeX = 7;
                }
                if (crtMaxWidth != 246 && crtMaxWidth <= 246 - 2 * publicMargin) {
                    crtSpanSizeY = 5;
                } else {
                    crtSpanSizeY = 4;
                }
                LogUtils2.debug(TAG, "generateWidgetInfo: " + crtSpanSizeX + "x" + crtSpanSizeY);
            } else if (type == 2) {
                // Types 2 and 3 always use 6 for the height cell count and choose 4 or 5 from the
                // width by the same 246 rule as type 1.
                if (crtMaxWidth != 246 && crtMaxWidth <= 246 - 2 * publicMargin) {
                    crtSpanSizeY = 5;
                } else {
                    crtSpanSizeY = 4;
                }
                crtSpanSizeX = 6;
                LogUtils2.debug(TAG, "generateWidgetInfo: " + crtSpanSizeX + "x" + crtSpanSizeY);
            } else if (type == 3) {
                if (crtMaxWidth != 246 && crtMaxWidth <= 246 - 2 * publicMargin) {
                    crtSpanSizeY = 5;
                } else {
                    crtSpanSizeY = 4;
                }
                crtSpanSizeX = 6;
                LogUtils2.info(TAG, "generateWidgetInfo: " + crtSpanSizeX + "x" + crtSpanSizeY);
            } else {
                LogUtils2.debug(TAG, "generateWidgetInfo: unknown type = " + type);
                return widgetInfo;
            }
            // Without the flag the width is always computed for three cells
            int widthCells = crtSpanSizeY;
            // With the flag set the width cell count follows the chosen width layout, 4 or 5.
            if (!isFoldDeviceRowFive) {
                widthCells = 3;
            }

            int computerRealWidth = computeWidgetWidth(type, crtSpanSizeX, crtSpanSizeY, widthCells);
            // Height is computed over mTempColumns cells, while width uses widthCells, so the two
            // can differ in count.
            int computerRealHeight = computeWidgetHeight(type, crtSpanSizeX, crtSpanSizeY, mTempColumns);
            int heightWithTitle = titleHeight + computerRealHeight;

            int diffX = 0;
            int diffY = 0;
            // Half of the surplus width becomes left padding to center the background, converted
            // from dp to pixels. Example: computerWidth 300 and real width 260 give 20 dp, which
            // is 60 px at density 3.
            if (computerWidth > computerRealWidth) {
                // Types 4 and 5 wider than 560 get no left padding at all.
                boolean isTisCard = type == 4 || type == 5;
                diffX = isTisCard && computerWidth > 560 ? 0 : Math.round(ScreenUtils.dpToPixel(context, (computerWidth - computerRealWidth) / 2.0f));
                // When not IS_TRANSSION and the padding exceeds a quarter of the computed width,
                // it is replaced by a fixed dimension chosen by the 4 or 5 width layout.
                if (!NoteUtils.IS_TRANSSION && diffX > (computerRealWidth / 4)) {
                    diffX = context.getResources().getDimensionPixelSize(crtSpanSizeY == 4 ? DimenIds.widget_bg_default_left_four_padding : DimenIds.widget_bg_default_left_five_padding);

                }
            }
            // Vertical centering counts the title: half of what the option height exceeds title
            // plus background height, in pixels.
            if (newOptionHeight > heightWithTitle) {
                diffY = Math.round(ScreenUtils.dpToPixel(context, (newOptionHeight - heightWithTitle) / 2.0f));
            }

            // Width and height stored here are the clamped option width and raw option height in
            // dp, the background sizes come from the compute methods, and both paddings are pixel
            // values.
            widgetInfo.setBottomPadding(type);
            widgetInfo.setWidgetRows(mTempColumns);
            widgetInfo.setWidgetColumns(widthCells);
            widgetInfo.setLayoutRows(crtSpanSizeX);
            widgetInfo.setLayoutColumns(crtSpanSizeY);
            widgetInfo.setWidth(computerWidth);
            widgetInfo.setHeight(newOptionHeight);
            widgetInfo.setWidgetBgWidth(computerRealWidth);
            widgetInfo.setWidgetBgHeight(computerRealHeight);
            widgetInfo.setLeftPadding(diffX);
            widgetInfo.setTopPadding(diffY);
        }
        return widgetInfo;
    }

    /**
     * The remainder of OS_VERSION after stripping OS_TYPE's length is split on dots. True when the
     * major part exceeds 15, or it is 15 and either the second or the last part is above 0.
     * Examples: 15.0.0 gives false, 15.0.1 and 15.1 give true, 16.0 gives true. A single part
     * without a dot gives false, and a non-numeric part throws NumberFormatException, which is
     * logged and yields false.
     */
    public static boolean isOsVersionAbove15() {
        String crtOsType = NoteUtils.OS_TYPE;
        String crtOsVersion = NoteUtils.OS_VERSION;
        if (NoteUtils.IS_TRANSSION && !TextUtils.isEmpty(crtOsType)&& !TextUtils.isEmpty(crtOsVersion)
                && crtOsVersion.length() > crtOsType.length()){
            try{
                String osName = crtOsVersion.substring(crtOsType.length());
                String[] versions = osName.split("\\.");
                if (versions != null && versions.length > 1){
                    return Integer.parseInt(versions[0]) >= 15 && (Integer.parseInt(versions[0]) > 15
                    || Integer.parseInt(versions[1]) > 0 || Integer.parseInt(versions[versions.length - 1]) > 0);
                }
            } catch (Exception e) {
                LogUtils2.error(TAG, "isOsVersionAbove15 e:" + e.getMessage());
            }
        }
        return false;
    }

    /**
     * A null action yields false, since each constant's equals returns false for null.
     */
    public static boolean isTimeOrDateChangedAction(String action) {
        return Intent.ACTION_TIMEZONE_CHANGED.equals(action)
                || Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_DATE_CHANGED.equals(action);
    }

    /**
     * Divides by the display density and adds 0.5 before truncating, rounding positive values to
     * the nearest integer; for example 50 px at density 3.0 gives 16.67 + 0.5 = 17.17, so 17 dp.
     */
    public static int pxToDp(Context context, float dipValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue / scale + 0.5f);
    }
}
