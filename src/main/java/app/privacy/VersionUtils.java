package app.privacy;

import android.os.Build;

/**
 * OS version checks of the privacy dialogs.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * From Android 12 on, the consent dialog sits at the bottom in portrait and keeps its own
     * width.
     */
    public static boolean isNewDialogStyle() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
