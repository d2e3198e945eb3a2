/*
 * Reads night mode from a resources configuration and sets the status and navigation bar icon
 * style to match.
 */
package com.transsion.lib_common

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View

object DarkModeUtil {
    fun isDarkMode(context: Context):Boolean {
        val config = context.resources.configuration
        return isDarkMode(config)
    }

    private fun isDarkMode(config: Configuration):Boolean {
        return (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    fun adjustStatusAndNavigationBar(activity: Activity) {
        var flag = activity.window.decorView.systemUiVisibility
        // Only an explicit NIGHT_NO sets both light-bar flags for dark icons. Night or undefined
        // mode clears just those two bits and keeps every other visibility flag.
        flag = if ((activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            // 白天模式
            flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            // 夜间模式
            flag and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
        }
        activity.window.decorView.systemUiVisibility = flag
    }
}
