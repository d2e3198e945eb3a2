package com.onegravity.rteditor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.effects.Effects;
import com.onegravity.rteditor.spans.MediaSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures, characters and paragraph checks the editor and its spans share.
 */
public final class Helper {

    /** The direction mark that starts each written paragraph. */
    private static final String LTR_CHAR = "\u200E";
    /** The object character that a media span covers. */
    private static final char IMAGE_CHAR = '\uFFFC';

    private static final float LEADING_MARGIN_DP = 28f;
    private static final float INDENTATION_MARGIN_DP = 24f;

    /** Set when the display's resolution may be lowered below the panel's own density. */
    public static boolean IS_DISPLAY_RESOLUTION = false;

    private static final Map<Float, Integer> sDpCache = new HashMap<>();
    private static float sDensity;

    private Helper() {
    }

    private static DisplayMetrics metrics() {
        return RTApi.getApplicationContext().getResources().getDisplayMetrics();
    }

    private static float density() {
        if (sDensity == 0f) {
            sDensity = metrics().density;
        }
        return sDensity;
    }

    /** Reads the density again, after the display's density changed. */
    public static void changeInitDensity() {
        sDensity = 0f;
        synchronized (sDpCache) {
            sDpCache.clear();
        }
    }

    public static int convertDpToPx(float dp) {
        return Math.round(dp * density());
    }

    public static int convertDpToPxWithCache(float dp) {
        synchronized (sDpCache) {
            Integer px = sDpCache.get(dp);
            if (px == null) {
                px = convertDpToPx(dp);
                sDpCache.put(dp, px);
            }
            return px;
        }
    }

    public static int convertSpToPx(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The margin of a list item (bullet, number, check box). */
    public static int getLeadingMargin() {
        return convertDpToPxWithCache(LEADING_MARGIN_DP);
    }

    /** The margin of one indentation step. */
    public static int getIndentationLeadingMargin() {
        return convertDpToPxWithCache(INDENTATION_MARGIN_DP);
    }

    public static String getLTRChar(Object editor) {
        return LTR_CHAR;
    }

    public static boolean isLTRChar(char c) {
        return c == LTR_CHAR.charAt(0);
    }

    public static boolean isImageChar(char c) {
        return c == IMAGE_CHAR;
    }

    public static boolean isRTL(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Whether the first strong character of the range is right-to-left.
     */
    public static boolean isRTL(CharSequence text, int start, int end) {
        end = Math.min(end, text.length());
        for (int i = Math.max(0, start); i < end; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    return true;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (!isLTRChar(text.charAt(i))) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /** Whether the paragraph holds a picture, recording or other media span. */
    public static boolean paragraphIsMedia(RTEditText editor, Selection paragraph) {
        Spanned text = editor.getEditableText();
        if (text == null || paragraph == null) {
            return false;
        }
        int end = Math.min(paragraph.end(), text.length());
        int start = Math.min(paragraph.start(), end);
        for (MediaSpan span : text.getSpans(start, end, MediaSpan.class)) {
            int spanStart = text.getSpanStart(span);
            if (spanStart >= start && spanStart < Math.max(end, start + 1)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the paragraph holds nothing but direction marks and line feeds. */
    public static boolean paragraphIsEmpty(CharSequence text, Selection paragraph) {
        int end = Math.min(paragraph.end(), text.length());
        for (int i = Math.min(paragraph.start(), end); i < end; i++) {
            char c = text.charAt(i);
            if (c != '\n' && !isLTRChar(c)) {
                return false;
            }
        }
        return true;
    }

    /** Lays the list spans of every paragraph out again (numbers, first and last items). */
    public static void refreshParagraph(RTEditText editor) {
        editor.setParagraphsAreUp2Date(false);
        Effects.cleanupParagraphs(editor);
    }

    /**
     * Black text turns white on a dark note background, white text black on a light one; other
     * colours stay.
     */
    public static int convertColorByBg(int color) {
        int mode = RTEditText.mColorMode;
        if (mode == 1 && color == Color.BLACK) {
            return Color.WHITE;
        }
        if (mode == 0 && color == Color.WHITE) {
            return Color.BLACK;
        }
        return color;
    }

    public static String formatDuration(long duration) {
        return TimeFormatUtil.formatDuration(duration);
    }

    public static boolean isRunningByMonkey() {
        return ActivityManager.isUserAMonkey();
    }
}
