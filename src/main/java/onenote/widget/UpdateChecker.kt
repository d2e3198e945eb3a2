package onenote.widget

import android.app.Application
import android.content.Context

/**
 * Shared minimal version until the update SDK (UpdateSdk, UpdateCallback) is in the build: the
 * application and the main screen schedule the update check here; without the SDK none is made.
 */
object UpdateChecker {
    fun delayInitUpdate(appContext: Application) {
    }

    fun delayCheckUpdate(activityContext: Context) {
    }
}
