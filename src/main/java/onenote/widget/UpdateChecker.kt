/*
 * Defers update-SDK work by 1300 ms on the main looper, so each step runs after the caller
 * returns. delayInitUpdate configures UpdateSdk for the application. delayCheckUpdate starts a
 * silent check for the given context, identified by the app's androidId. The check uses a listener
 * that always reports itself enabled and only logs when its UI shows or is dismissed.
 */
package onenote.widget

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.drawable.UpdateSdk
import com.transsion.notebook.application.NotePadApplication
import callback.UpdateCallback

object UpdateChecker {

    class UpdateListener : UpdateCallback {
        override fun onShow() {
            Log.d("TUpdateServices", "TUpdate onShow")
        }

        override fun isEnabled(): Boolean {
            return true
        }

        override fun onDismiss() {
            Log.d("TUpdateServices", "TUpdate onDismiss")
        }
    }

    // T update init
    private fun initUpdate(application: Application) {
        UpdateSdk.newConfig()
            .setDebug(false)
            .init(application, true)
    }

    // T update check
    private fun checkUpdate(context: Context) {
        // androidId!! throws if it is still null when the delayed check runs.
        UpdateSdk.newBuilder(context).setWhiteListId(NotePadApplication.androidId!!)
            .setSilent()
            .setUpdateListener(UpdateListener())
            .start()
    }

    fun delayInitUpdate(appContext: Application) {
        Handler(Looper.getMainLooper()).postDelayed({ initUpdate(appContext) }, 1300L)
    }

    fun delayCheckUpdate(activityContext: Context) {
        Handler(Looper.getMainLooper()).postDelayed({ checkUpdate(activityContext) }, 1300L)
    }
}
