package com.transsion.notebook.utils;

import text.TextJoiner;

public abstract class TextPairUtils {
    /**
     * Passes both texts through unchanged; null handling and joining are left to TextJoiner.
     */
    public static String joinTexts(String text1, String text2) {
        return TextJoiner.join(text1, text2);
    }
}
