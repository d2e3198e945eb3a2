/*
 * Gives callers the SDK preference store; both functions request the same name.
 */
package com.cloud.tupdate.utils

import app.bootstrap.PreferenceHelper

object SharedPreferencesHelper {
    fun sdkPrefs(): PreferenceHelper {
        return PreferenceHelper.getInstance("tupdate_sdk")
    }

    fun preferences() = sdkPrefs()
}
