/*
 * Feature gate whose static check unconditionally reports the feature as enabled.
 */
package com.transsion.notebook.views.fragment;

public abstract class AlwaysEnabledFeature {

    public static boolean isFeatureEnabled() {
        return true;
    }
}
