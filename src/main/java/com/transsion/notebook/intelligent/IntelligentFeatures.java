/*
 * Reports the intelligent features as enabled; isEnabled always returns true.
 */
package com.transsion.notebook.intelligent;

public abstract class IntelligentFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
