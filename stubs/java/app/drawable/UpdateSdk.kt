package app.drawable

import android.app.Application
import android.content.Context
import com.cloud.tupdate.net.network.HttpRequestor
import com.cloud.tupdate.net.utils.LogUtil
import com.cloud.tupdate.utils.UpdateEventTracker

/**
 * Stand-in for the update SDK's entry point (the SDK's core is not in the tree): init keeps the
 * application and applies the config; newBuilder starts a check.
 */
class UpdateSdk private constructor() {
    private var application: Application? = null

    fun getApplication(): Application = application ?: throw IllegalStateException("UpdateSdk is not initialised")

    /** [debug] turns on the SDK's logging and its test server and signing mode. */
    class Config internal constructor() {
        private var debug = false

        fun setDebug(debug: Boolean): Config {
            this.debug = debug
            return this
        }

        /** [trackEvents] starts the SDK's analytics. */
        fun init(application: Application, trackEvents: Boolean) {
            instance.application = application
            LogUtil.setLoggable(debug)
            Dispatcher.instance.setEnabled(debug)
            HttpRequestor.getInstance().setTestMode(debug)
            if (trackEvents) UpdateEventTracker.initSdk(application, debug)
        }
    }

    companion object {
        private val instance = UpdateSdk()

        fun getInstance() = instance

        fun getAppContext(): Context = instance.getApplication()

        fun newConfig() = Config()

        fun newBuilder(context: Context) = UpdateManager.Builder(context)
    }
}
