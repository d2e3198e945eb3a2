package com.transsion.deskclock;

import android.os.SystemProperties;

/**
 * Stand-in for the OS's build-time feature flags of the clock (not in any library): the Gemini
 * flag reads the system property debug.notes.tran_gemini_enable and is off unless it is "true".
 */
public final class Flags {
    public static final String TRAN_GEMINI_ENABLE_PROPERTY = "debug.notes.tran_gemini_enable";

    private Flags() {
    }

    public static boolean tranGeminiEnable() {
        return SystemProperties.getBoolean(TRAN_GEMINI_ENABLE_PROPERTY, false);
    }
}
