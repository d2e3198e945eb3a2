package app.wellevex;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.transsion.notebook.widget.wellevex.WelleVexPatternView.Cell;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PatternUtils {
    private static final AtomicBoolean sInitialized = new AtomicBoolean(false);
    public static boolean sEnable = false;
    /**
     * Reads the current flags and changes only the two light-bar bits, so other system UI flags
     * survive.
     */
    public static void applyNightModeUi(Activity activity) {
        int currentSystemUi = activity.getWindow().getDecorView().getSystemUiVisibility();
        boolean isLightMode =  ((activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_NO);
        // Light mode sets the light status and navigation bar flags; night or undefined mode
        // clears them.
        if (isLightMode) {
            currentSystemUi |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            currentSystemUi &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(currentSystemUi);
    }

    /**
     * Width in pixels of the default display, as reported by getMetrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        PatternLog.logDebugInt("LockPatternUtils", "getScreenWidth", dm.widthPixels);
        return dm.widthPixels;
    }

    /**
     * One byte per cell, row * 3 + column, so row 1, column 2 gives 5. A null or empty pattern
     * gives an empty string.
     */
    public static String patternToString(List<Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        final int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            Cell cell = pattern.get(i);
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        return new String(res);
    }


    /**
     * Reverses patternToString: byte 5 gives row 1, column 2. A null string throws, unlike
     * patternToString.
     */
    public static List<Cell> stringToPattern(String string) {
        List<Cell> result = new ArrayList<Cell>();

        // Both directions use the default charset; the round trip relies on it keeping bytes 0 to
        // 8 unchanged, as UTF-8 does.
        final byte[] bytes = string.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            result.add(Cell.of(b / 3, b % 3));
        }
        return result;
    }
}
