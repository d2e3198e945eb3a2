/*
 * Checks a remote service for an app update and shows update or rating dialogs. Builder.start()
 * loads the SDK config first, and its cache flag and closed-version list decide whether
 * prepareAndCheck runs. prepareAndCheck fills in a default request URL and app info, then builds
 * an UpdateManager by copying the builder's fields through the companion setters and starts the
 * check. The manager hands its URL, params and headers to the requester, passing itself as the
 * IUpdateManager. Parsing goes through the parser, which keeps the latest result, and outcomes go
 * to the notifier. The dialog methods need the context, which is held only weakly.
 */
package app.drawable

import android.content.Context
import android.text.TextUtils
import android.util.Log
import callback.IUpdateManager
import callback.UpdateCallback
import callback.UpdateDialogFactory
import callback.UpdateNotifier
import callback.UpdateParser2
import callback.UpdateRequester
import com.cloud.tupdate.bean.SdkConfigInfo
import com.cloud.tupdate.bean.UpdateEntity
import com.cloud.tupdate.config.ConfigCallback
import com.cloud.tupdate.config.SdkConfigManager
import com.cloud.tupdate.impl.DefaultUpdateNotifier
import com.cloud.tupdate.impl.DefaultUpdateRequester
import com.cloud.tupdate.impl.UpdateParser
import com.cloud.tupdate.net.network.HttpRequestor
import com.cloud.tupdate.net.utils.LogUtil
import com.cloud.tupdate.utils.UpdateDialogHelper
import com.cloud.tupdate.utils.UpdateDialogs
import com.cloud.tupdate.utils.UpdateEventTracker
import com.cloud.tupdate.utils.UpdateSdkLogger
import com.cloud.tupdate.utils.UpdateUtils
import mode.UpdateMode
import remote.UrlUtils
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * The constructor is private, so instances come from Builder.buildManager, which fills every field
 * before startCheck runs.
 */
class UpdateManager private constructor() : IUpdateManager {
    private var whiteListId: String = ""
    /**
     * The reference is weak, so the manager does not keep the context alive. Once the context is
     * collected, getContext returns null and both dialog methods return without showing anything.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * This must be non-empty before checkUpdate, or that method throws. prepareAndCheck supplies a
     * default when the builder has none.
     */
    private var updateUrl: String? = null
    private var params: Map<String, String>? = null
    private var headers: Map<String, String>? = null
    private var showDialog: Boolean = false
    private var density: Float = 0.0f
    private var silent: Boolean = false
    private var requester: UpdateRequester? = null
    private var parser: UpdateParser2? = null
    private var notifier: UpdateNotifier? = null
    private var updateListener: UpdateCallback? = null
    /**
     * Holds the latest parsed answer. parseUpdateEntity sets it and reset clears it.
     */
    private var updateEntity: UpdateEntity? = null
    private var updateMode: UpdateMode = UpdateMode.MIDDLE

    class Builder(private val context: Context) {
        private var updateUrl: String? = null
        private var params: Map<String, String>? = null
        private var headers: Map<String, String>? = null
        private var appName: String? = null
        private var appVersion: String? = null
        private var versionCode: Int = 0
        private var updateListener: UpdateCallback? = null
        private var density: Float = 0f
        private var silent: Boolean = false
        /**
         * The default requester, parser and notifier are used unless they are replaced.
         * buildManager therefore hands the manager non-null values for its nullable fields.
         */
        private var requester: UpdateRequester = DefaultUpdateRequester()
        private var parser: UpdateParser2 = UpdateParser()
        private var notifier: UpdateNotifier = DefaultUpdateNotifier()
        private var showDialog: Boolean = false
        private var whiteListId: String = ""
        private var updateMode: UpdateMode = UpdateMode.MIDDLE

        fun setUpdateListener(callback: UpdateCallback): Builder {
            this.updateListener = callback
            return this
        }

        /**
         * Silent mode can only be switched on through the builder; nothing here switches it back
         * off.
         */
        fun setSilent(): Builder {
            this.silent = true
            return this
        }

        fun setWhiteListId(id: String): Builder {
            this.whiteListId = id
            return this
        }


        /**
         * Each call loads the config and may build and start a new manager. startTime only feeds
         * the elapsed milliseconds in the debug log. An exception thrown while starting loadConfig
         * is logged, and no check runs.
         */
        fun start() {
            val startTime = System.currentTimeMillis()
            try {
                SdkConfigManager.getInstance(context.applicationContext).loadConfig(object : ConfigCallback {
                    // A failed config load still runs the check.
                    override fun onError(code: Int, message: String?) {
                        UpdateSdkLogger.getInstance()
                            .logError("update", "sdk config --> update  code = $code  message = $message")
                        prepareAndCheck()
                    }

                    override fun onConfigLoaded(sdkConfigInfo: SdkConfigInfo?) {
                        sdkConfigInfo?.let {
                            UpdateSdkLogger.getInstance()
                                .logDebug(
                                    "update",
                                    "sdk config --> update sdkConfigInfo $sdkConfigInfo " +
                                            ",time =  ${System.currentTimeMillis() - startTime}"
                                )
                            // A null flag or true runs the check. If the flag is false, the check
                            // runs only when closeVersions is non-empty and does not contain
                            // "1300". A null config skips the whole block and falls through to the
                            // elvis branch, which also runs the check.
                            if (it.openSdkCache == null) {
                                prepareAndCheck()
                                return
                            }

                            if (it.openSdkCache!!) {
                                prepareAndCheck()
                            } else {
                                val closeVersion = it.closeVersions
                                UpdateSdkLogger.getInstance().logDebug(
                                    "update",
                                    "sdk config --> update closeVersion = " +
                                            "$closeVersion , current code = 1300"
                                )
                                // With caching off, an empty list means no check at all. For
                                // example, "1200,1300" contains "1300", so the check is skipped,
                                // while "1200" lets it run.
                                if (!TextUtils.isEmpty(closeVersion)) {
                                    if (!closeVersion!!.contains("1300")) {
                                        prepareAndCheck()
                                    }
                                }
                            }
                        } ?: prepareAndCheck()
                    }

                })
            } catch (e: Exception) {
                UpdateSdkLogger.getInstance().logStackTrace(Log.getStackTraceString(e))
            }
        }

        /**
         * Copies each builder field into a fresh manager through the companion setters. The dialog
         * factory is always passed as null.
         */
        private fun buildManager(): UpdateManager {
            UpdateDialogHelper.requireNotNull(context, "[UpdateManager.Builder] : context == null")
            val manager = UpdateManager()
            setContextRef(manager, WeakReference(context))
            setUpdateUrl(manager, updateUrl)
            setParams(manager, params)
            setHeaders(manager, headers)
            setShowDialog(manager, showDialog)
            setUpdateMode(manager, updateMode)
            setDensity(manager, density)
            setSilent(manager, silent)
            setRequester(manager, requester)
            setParser(manager, parser)
            setNotifier(manager, notifier)
            setUpdateListener(manager, updateListener)
            setDialogFactory(manager, null)
            setWhiteListId(manager, whiteListId)
            return manager
        }

        private fun prepareAndCheck() {
            if (updateUrl.isNullOrBlank()) {
                val test = "http://203.0.113.10:8082/common/app-management/v1/consumer-not-login/versioncontent/query/get"
                val pro = "https://update-service.example/common/app-management/v1/consumer-not-login/versioncontent/query/get"
                // When Dispatcher.instance.getEnabled() is true, the first address is chosen;
                // otherwise the second one is.
                val defaultUrl = if (Dispatcher.instance.getEnabled()) {
                    test
                } else {
                    pro
                }
                // The resolved URL replaces the default only when it is non-blank. If resolve
                // throws, the default is kept and the exception is logged.
                try {
                    val url = UrlUtils.resolve(defaultUrl, true)
                    updateUrl = if (url.isNullOrBlank()) defaultUrl else url
                } catch (t: Exception) {
                    updateUrl = defaultUrl
                    LogUtil.logException(t)
                }
            }
            // Try to resolve app info if not provided
            if (appName.isNullOrBlank() || appVersion.isNullOrBlank() || versionCode == 0) {
                // If getInstance returns null, no app info is set, but the check still goes ahead.
                HttpRequestor.getInstance()?.let { r ->
                    r.setAppInfo(
                        context.packageName,
                        UpdateUtils.getVersionName(context),
                        UpdateUtils.getVersionCode(context)
                    )
                }
            }
            // Every call builds a new manager, so no state is carried over from an earlier check.
            buildManager().startCheck()
        }
    }

    override fun getContext(): Context? = contextRef?.get()

    override fun getUpdateListener(): UpdateCallback? = updateListener
    override fun isShowDialog(): Boolean = showDialog

    override fun isSilent(): Boolean = silent

    override fun getWhiteListId(): String = whiteListId

    /**
     * Always returns null, matching setDialogFactory, which stores nothing.
     */
    override fun getDialogFactory(): UpdateDialogFactory? {
        return null
    }

    override fun getUpdateMode(): UpdateMode {
        return updateMode
    }

    fun startCheck() {
        autoCheck()
    }

    private fun autoCheck() {
        // Without a network connection, nothing happens and no callback or notifier call is made.
        if (UpdateDialogHelper.isNetworkConnected()) {
            checkUpdate()
        }
    }

    fun checkUpdate() {
        // A null or empty URL throws a NullPointerException before any request is made.
        if (TextUtils.isEmpty(updateUrl)) {
            throw NullPointerException("[UpdateManager] : mUpdateUrl 不能为空")
        }
        // Passes this manager as the IUpdateManager argument. If there is no requester, the call
        // does nothing.
        requester?.request(updateUrl!!, params, headers, this)
    }

    override fun parseUpdateEntity(json: String): UpdateEntity? {
        // With no parser, this returns null and leaves the previous updateEntity untouched.
        if (parser == null) return null
        updateEntity = parser?.parse(json)
        return updateEntity
    }

    /**
     * This forwards to the notifier and does nothing when no notifier is set.
     */
    override fun notifyUpdate(entity: UpdateEntity, updateManager: IUpdateManager, isManual: Boolean) {
        notifier?.onUpdate(entity, updateManager, isManual)
    }

    override fun notifyNoUpdate(entity: UpdateEntity, updateManager: IUpdateManager) {
        notifier?.onNoUpdate(entity, updateManager)
    }

    /** The update dialog keeps its "skip this version" option. */
    val isHideIgnoreVersion: Boolean = false

    /** Shows the update dialog and keeps the day, so an automatic check shows it once a day. */
    fun showUpgradeDialog(entity: UpdateEntity, updateManager: UpdateManager, isClick: Boolean = false) {
        // Only the day of the month is saved, a value from 1 to 31, not the full date. A dialog
        // shown on the 5th saves 5.
        val context = getContext() ?: return
        UpdateDialogHelper.saveIntValue(context, "tupdate_update_day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        UpdateDialogs.showUpgradeDialog(context, entity, updateManager, object : UpdateDialogs.UpgradeDialogListener {
            // The ignore choice is saved under the entity's updateVersion, which can be null if
            // updateContent is missing.
            override fun onIgnoreChanged(isChecked: Boolean) =
                UpdateDialogHelper.saveIgnoreUpgradeDialog(entity.updateContent?.updateVersion, isChecked)

            override fun onUpdate() = UpdateEventTracker.reportUpgradeClick("upgrade", entity.updateContent?.updateUrl)

            override fun onCancel() = UpdateEventTracker.reportUpgradeClick("cancel", null)
        }, isClick)
    }

    /**
     * A positive answer reports "score" and opens scoreUrl. A negative answer only reports
     * "cancel". Nothing is shown once the context has been collected.
     */
    fun showScoreDialog(entity: UpdateEntity, updateManager: UpdateManager) {
        val context = getContext() ?: return
        UpdateDialogs.showScoreDialog(context, entity.appScoreContent, updateManager, object : UpdateDialogs.ScoreDialogListener {
            override fun onNegative() = UpdateEventTracker.reportScoreClick("cancel", null)

            override fun onPositive() {
                UpdateEventTracker.reportScoreClick("score", entity.appScoreContent?.scoreUrl)
                UpdateUtils.openLink(context, entity.appScoreContent?.scoreUrl)
            }
        })
    }

    /** Drops the last answer once its dialog is up or gone. */
    fun reset() {
        updateEntity = null
    }

    companion object {
        /**
         * These setters write the private fields directly, which lets the Builder fill an instance
         * that has no public setters.
         */
        fun setContextRef(manager: UpdateManager, ref: WeakReference<Context>) {
            manager.contextRef = ref
        }

        fun setUpdateUrl(manager: UpdateManager, url: String?) {
            manager.updateUrl = url
        }

        fun setParams(manager: UpdateManager, params: Map<String, String>?) {
            manager.params = params
        }

        fun setHeaders(manager: UpdateManager, headers: Map<String, String>?) {
            manager.headers = headers
        }

        fun setShowDialog(manager: UpdateManager, show: Boolean) {
            manager.showDialog = show
        }

        fun setUpdateMode(manager: UpdateManager, mode: UpdateMode) {
            manager.updateMode = mode
        }

        fun setDensity(manager: UpdateManager, density: Float) {
            manager.density = density
        }

        fun setSilent(manager: UpdateManager, silent: Boolean) {
            manager.silent = silent
        }

        fun setRequester(manager: UpdateManager, requester: UpdateRequester?) {
            manager.requester = requester
        }

        fun setParser(manager: UpdateManager, parser: UpdateParser2?) {
            manager.parser = parser
        }

        fun setNotifier(manager: UpdateManager, notifier: UpdateNotifier?) {
            manager.notifier = notifier
        }

        fun setUpdateListener(manager: UpdateManager, listener: UpdateCallback?) {
            manager.updateListener = listener
        }

        fun setDialogFactory(manager: UpdateManager, factory: UpdateDialogFactory?) {
            // The dialog factory is not stored.
        }

        fun setWhiteListId(manager: UpdateManager, id:String) {
            manager.whiteListId = id
        }
    }
}
