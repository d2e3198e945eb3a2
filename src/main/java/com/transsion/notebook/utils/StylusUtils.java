package com.transsion.notebook.utils;

import feature.flags.FeatureFlags;

public final class StylusUtils {
    private StylusUtils() {
    }

    /** Global writing, handwriting anywhere on the note, where the device supports it. */
    public static boolean canStartGlobalWrite() {
        return FeatureFlags.globalWritingSupported;
    }
}
