/*
 * Keeps app and device details (version, brand, country, operator, OS, language) in fields of one
 * shared object and opens update or rating links. Each getter fills its field on the first call
 * and returns that value afterwards. A getter treats an empty string, or 0 for the version code,
 * as not yet loaded, so a value that resolves to empty is looked up again on every call.
 * handleUpdateUrl and openLink send http(s) links through openUrl and try other schemes directly.
 * When a non-web link fails to launch, they fall back to openPalmStore, which reports an analytics
 * event and then opens a fixed store address.
 */
package com.cloud.tupdate.utils

import app.adid.AdvertisingIdCache
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import android.util.Log
import com.cloud.tupdate.bean.UpdateContent
import com.cloud.tupdate.net.utils.LogUtil
import com.transsion.widgetslib.util.DensityUtils2
import app.drawable.UpdateManager
import com.cloud.tupdate.utils.UpdateEventTracker as Analytics
import java.util.Locale

@SuppressLint("PrivateApi")
object UpdateUtils {

    private var versionCode: Int = 0

    private var versionName: String = ""

    private var appVersionName: String = ""

    private var brand: String = ""

    private var oobeCountry: String = ""

    private var operatorCode: String = ""

    private var osVersion: String = ""

    private var osType: String = ""

    private var language: String = ""

    private var locale: Locale? = null

    /**
     * Closes the dialog only when force is exactly false, so a null force also leaves it open;
     * exceptions from dismiss are logged, not thrown.
     */
    private fun dismissIfForced(context: Context, dialog: Dialog?, bean: UpdateContent?) {
        if (bean == null) {
            return
        }
        try {
            if (bean.force == false && dialog != null) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    /**
     * Keeps the first entry of the default LocaleList. If reading it throws, it keeps
     * Locale.getDefault() instead and logs the trace; either way the lookup runs only once.
     */
    private fun getLocale(): Locale? {
        if (locale == null) {
            try {
                locale = LocaleList.getDefault().get(0)
            } catch (e: Exception) {
                locale = Locale.getDefault()
                UpdateSdkLogger.getInstance().log(Log.getStackTraceString(e))
            }
        }
        return locale
    }

    /**
     * Returns null when the package manager cannot find this package, so callers must handle a
     * null result.
     */
    private fun getPackageInfo(context: Context): PackageInfo? {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo
    }

    /**
     * Does nothing for a null context or a blank URL. Launch failures are logged and go no
     * further, so this path never falls back to the store.
     */
    private fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrBlank()) {
            return
        }
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(url)
            if (context !is Activity) {
                // A context that is not an Activity has no task to start into, so Android requires
                // NEW_TASK here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    /**
     * The flag picks the analytics labels: true gives "upgrade_click", "upgrade", "upgrade", and
     * false gives "score_click", "score", "score". The event is reported before the store page is
     * opened.
     */
    private fun openPalmStore(context: Context, updateFlag: Boolean) {
        val bundle = Bundle()
        val click_type = if (updateFlag) "upgrade_click" else "score_click"
        val button_type = if (updateFlag) "upgrade" else "score"
        val page = if (updateFlag) "upgrade" else "score"
        val action_url = "http://www.market.example/"
        bundle.putString("page", page)
        bundle.putString("action", click_type)
        bundle.putString("button_type", button_type)
        bundle.putString("action_url", action_url)
        Analytics.reportEvent("open_palmstore_home", bundle)
        openUrl(context, action_url)
    }

    /**
     * Used for update URLs that are not http(s). It dismisses the dialog before launching, and any
     * failure sends the user to the store with the upgrade labels.
     */
    private fun openUpdateUrl(context: Context?, bean: UpdateContent?, dialog: Dialog?) {
        val url = bean?.updateUrl
        if (url.isNullOrBlank() || context == null) {
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            dismissIfForced(context, dialog, bean)
            context.startActivity(intent)
        } catch (e: Exception) {
            openPalmStore(context, true)
        }
    }

    /**
     * A null context gives "" and nothing is cached. A failed lookup is logged, and the cached
     * value, possibly still empty, is returned.
     */
    fun getAppVersionName(context: Context?): String {
        if (context == null) {
            return ""
        }
        try {
            if (android.text.TextUtils.isEmpty(appVersionName)) {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                appVersionName = packageInfo.versionName
            }
        } catch (e: Exception) {
            UpdateSdkLogger.getInstance().log(Log.getStackTraceString(e))
        }
        return appVersionName
    }

    /**
     * An empty Build.BRAND stays "", so it is read again on the next call.
     */
    fun getBrand(): String {
        if (brand.isEmpty()) {
            val brandOs = Build.BRAND
            brand = if (brandOs.isNullOrBlank()) "" else brandOs
        }
        return brand
    }

    fun getOobeCountry(): String {
        if (oobeCountry.isEmpty()) {
            // Read the OOBE country from the system properties, falling back to the locale's country
            try {
                // Reads the system property through reflection on the hidden SystemProperties
                // class, with "unknown" as the default. A reflection failure is logged and leaves
                // the field empty for the fallback below.
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getMethod("get", String::class.java, String::class.java)
                oobeCountry =
                        get.invoke(c, "persist.sys.oobe_country", "unknown") as String
            } catch (e: Exception) {
                UpdateSdkLogger.getInstance().log(Log.getStackTraceString(e))
            }

            try {
                // A blank or "unknown" property is replaced by the country of the cached locale.
                if (oobeCountry.isBlank() || "unknown" == oobeCountry) {
                    val currentLocale = getLocale()
                    oobeCountry = currentLocale?.country.toString()
                }
            } catch (e: Exception) {
                UpdateSdkLogger.getInstance().log(Log.getStackTraceString(e))
                oobeCountry = ""
            }
        }
        return oobeCountry

    }

    @SuppressLint("MissingPermission")
    fun getOperatorCode(): String {

        try {
            if (operatorCode.isEmpty()) {
                val simOperator = AdvertisingIdCache.getSimOperator()
                // Keeps the first three characters of the SIM operator string, so "46001" becomes
                // "460". A string that is empty or shorter than three characters gives "", which
                // makes the next call query it again.
                operatorCode = if (TextUtils.isEmpty(simOperator) || simOperator?.length!! < 3) "" else simOperator.substring(0, 3)
            }
        } catch (e: Exception) {
            UpdateSdkLogger.getInstance().log(Log.getStackTraceString(e))
        }
        return operatorCode

    }

    fun getOsType2(): String {
        if (osType.isEmpty()) {
            osType = DensityUtils2.getOsType()
        }
        return osType
    }

    fun getLanguage(): String {
        if (language.isEmpty()) {
            language = getLocale()?.language ?: ""
        }
        return language
    }

    fun getVersionCode(context: Context): Int {
        try {
            // 0 means not loaded yet. A missing PackageInfo stores -1, which is not 0, so the
            // failure is cached and not retried.
            if (versionCode == 0) {
                val packageInfo = getPackageInfo(context)
                versionCode = packageInfo?.versionCode ?: -1
            }
        } catch (e: Exception) {
            UpdateSdkLogger.getInstance().log(Log.getStackTraceString(e))
        }

        return versionCode
    }

    fun getVersionName(context: Context): String {
        if (versionName.isEmpty()) {
            val info = getPackageInfo(context)
            // A null PackageInfo stores "", so the next call tries again.
            versionName = if (info != null) {
                info.versionName
            } else {
                ""
            }
        }
        return versionName
    }

    fun openLink(context: Context, action_url: String?) {
        if (action_url.isNullOrBlank()) {
            return
        }
        // Web URLs go through openUrl, which only logs failures. Other schemes are launched here,
        // and a failure falls back to the store with the score labels.
        if (action_url.startsWith("http://") || action_url.startsWith("https://")) {
            openUrl(context, action_url)
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action_url))
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                openPalmStore(context, false)
            }
        }
    }

    fun handleUpdateUrl(content: UpdateContent?, updateManager: UpdateManager, dialog: Dialog?) {
        val url = content?.updateUrl
        if (url.isNullOrBlank()) {
            return
        }
        // Without a context from the manager, nothing is opened and the dialog is left as it is.
        val context = updateManager.context ?: return
        url.let {
            // For web links the dialog is dismissed before opening; for other schemes,
            // openUpdateUrl handles both the dismissal and the store fallback.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                dismissIfForced(context, dialog, content)
                openUrl(context, url)
            } else {
                openUpdateUrl(context, content, dialog)
            }
        }

    }

    fun getOsRelease(): String {
        if (osVersion.isEmpty()) {
            val osV = Build.VERSION.RELEASE
            osVersion = if (osV.isNullOrBlank()) "" else osV
        }
        return osVersion
    }

}
