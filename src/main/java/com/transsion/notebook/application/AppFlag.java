/*
 * Holds one process-wide boolean flag in a static field, false until setEnabled changes it; the
 * INSTANCE object carries no state.
 */
package com.transsion.notebook.application;

public final class AppFlag {
    public static final AppFlag INSTANCE = new AppFlag();
    private static boolean enabled = false;

    private AppFlag() {
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final void setEnabled(boolean enabled) {
        AppFlag.enabled = enabled;
    }
}
