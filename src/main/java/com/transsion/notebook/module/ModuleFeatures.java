/*
 * Reports the module features as enabled; isEnabled always returns true.
 */
package com.transsion.notebook.module;

public abstract class ModuleFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
