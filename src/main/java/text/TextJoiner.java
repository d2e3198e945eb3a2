package text;

import android.os.SystemProperties;

/**
 * Shared minimal version: reads a system property (the first text names it) with the second text
 * as its default.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String key, String defValue) {
        return SystemProperties.get(key, defValue);
    }
}
