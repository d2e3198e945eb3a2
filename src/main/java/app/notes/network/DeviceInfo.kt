/*
 * Supplies the values used in request headers: a device identity, a user agent, an app key hash
 * and the time zone id. Most of them are fetched on first use and kept in fields, so later calls
 * reuse them.
 */
package app.notes.network

import android.content.Context
import android.text.TextUtils
import analytics.AnalyticsInitializer
import app.utils.Md5Utils
import com.transsion.notebook.utils.AppInfoUtils
import com.transsion.sdk.oneid.OneIdManager
import java.util.TimeZone

object DeviceInfo {
    /**
     * note app tag
     */
    private var noteTag: String = ""

    private var oaid: String = ""
    private var appvaid: String = ""

    private var deviceSuffix: String = ""

    private val appKeyHash: String = Md5Utils.MD5Encode("YOUR_SOURCE_ID")

    private var timeZoneId: String = ""

    /**
     * Joins OAID, VAID and the suffix with colons. An empty ID is not cached, so it is fetched
     * again on the next call. If a fetch throws, the stack trace is printed and "::" is returned,
     * but an OAID read before the failure stays cached.
     */
    fun getDeviceIdentity(context: Context): String {
        try {
            if (oaid.isEmpty()) {
                oaid = OneIdManager.getInstance().getOAID()
            }
            if (appvaid.isEmpty()) {
                appvaid = AnalyticsInitializer.getAppVAID(context)
            }

            return oaid + ":" + appvaid + ":" + deviceSuffix
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "::"
    }

    fun getAppKeyHash() = appKeyHash

    fun getTimeZoneId(): String {
        if (TextUtils.isEmpty(timeZoneId)) {
            timeZoneId = TimeZone.getDefault().id
        }
        return timeZoneId
    }

    /**
     * With the default prefix, version name 1.2 gives "Note 1.2"; prefix "X" gives "X Note 1.2".
     */
    fun buildUserAgent(context: Context, prefix: String? = ""): String {
        if (noteTag.isEmpty()) {
            noteTag = AppInfoUtils.getVersionName(context)
        }
        val userAgent = "Note $noteTag"
        return if (prefix.isNullOrEmpty()) userAgent
        else "$prefix $userAgent"
    }
}
