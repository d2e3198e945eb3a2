package com.transsion.notebook.application

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.lock.EncryptManager
import app.lock.PageManager
import app.util.Utils2
import com.transsion.notebook.utils.AppScope
import com.transsion.notebook.utils.PreferenceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared minimal version for the data layer until the start part brings the full application in:
 * it keeps the app object that getApplication() hands out, loads the pattern lock and locks the
 * locked notes again when the screen goes off.
 */
open class NotePadApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        app = this
        PreferenceUtils.init(base)
    }

    override fun onCreate() {
        super.onCreate()
        Utils2.init(this)
        EncryptManager.getInstance().loadPassword()
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (Intent.ACTION_SCREEN_OFF == intent.action) {
                    // When the screen turns off, the lock state is set to 1, but only if a
                    // password exists. The update runs off the main thread that onReceive uses.
                    if (EncryptManager.getInstance().isPasswordSet) {
                        AppScope.getAppScope().launch(Dispatchers.Default) {
                            PageManager.getInstance().updateLockState(1)
                        }
                    }
                }
            }
        }, IntentFilter(Intent.ACTION_SCREEN_OFF), RECEIVER_NOT_EXPORTED)
    }

    companion object {
        private var app: Application? = null

        var isDensityCustom = false

        @JvmStatic
        var isWidgetReady = false

        var isTodoWidgetOn = true

        @get:JvmStatic
        var isFirstLaunch = false

        @JvmStatic
        fun getApplication(): Application {
            return app!!
        }
    }
}
