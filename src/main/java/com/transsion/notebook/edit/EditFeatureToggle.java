package com.transsion.notebook.edit;

/**
 * Toggle that always reports enabled.
 */
public abstract class EditFeatureToggle {
    /**
     * Always returns true.
     */
    public static boolean isEnabled() {
        // Constant result, so no caller's false branch is ever taken.
        return true;
    }
}
