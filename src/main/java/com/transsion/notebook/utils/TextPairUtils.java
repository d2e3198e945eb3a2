package com.transsion.notebook.utils;

public abstract class TextPairUtils {
    /**
     * The system property named text1, or text2 when it is unset.
     */
    public static String joinTexts(String text1, String text2) {
        return SystemPropertyReader.get(text1, text2);
    }
}
