package com.transsion.notebook.note.cloud;

/**
 * Whether the cloud sync feature is enabled.
 */
public abstract class CloudFeatures {
    /**
     * Always returns true, so every check on it passes.
     */
    public static boolean isEnabled() {
        return true;
    }
}
