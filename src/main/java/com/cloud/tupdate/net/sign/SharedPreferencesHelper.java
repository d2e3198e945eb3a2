/*
 * Hands out the PreferenceHelper that getInstance returns for the "network_lite_sdk" name.
 */
package com.cloud.tupdate.net.sign;

import app.bootstrap.PreferenceHelper;

public class SharedPreferencesHelper {
    // Network preferences
    public static PreferenceHelper getSdkPreferences() {
        return PreferenceHelper.getInstance("network_lite_sdk");
    }

}
