/*
 * Feature gate whose static check unconditionally reports the feature as on.
 */
package com.transsion.notebook.views.fragment;

public abstract class AlwaysOnFeature {

    public static boolean isFeatureEnabled() {
        return true;
    }

}
