package text;

import android.os.SystemProperties;

/**
 * Reads a system property (the first text names it) with the second text
 * as its default.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String key, String defValue) {
        return SystemProperties.get(key, defValue);
    }
}
