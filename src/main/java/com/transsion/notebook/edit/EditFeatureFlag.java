package com.transsion.notebook.edit;

/**
 * Flag that always reports enabled.
 */
public abstract class EditFeatureFlag {
    /**
     * Always returns true.
     */
    public static boolean isEnabled() {
        // Constant result, so no caller's false branch is ever taken.
        return true;
    }
}
