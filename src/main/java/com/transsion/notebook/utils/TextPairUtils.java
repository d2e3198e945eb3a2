package com.transsion.notebook.utils;

import android.os.SystemProperties;

public abstract class TextPairUtils {
    /**
     * Reads the system property that key names, with defaultValue as its default.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        return SystemProperties.get(key, defaultValue);
    }
}
