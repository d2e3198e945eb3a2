package com.transsion.notebook.utils;

import android.os.SystemProperties;

public abstract class TextPairUtils {
    /**
     * Reads the system property that text1 names, with text2 as its default.
     */
    public static String joinTexts(String text1, String text2) {
        return SystemProperties.get(text1, text2);
    }
}
