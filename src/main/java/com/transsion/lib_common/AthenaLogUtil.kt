/*
 * Sends analytics events. Each logEvent overload builds a fresh TrackData, adds the common keys
 * and then its own payload, and tracks it through the AnalyticsInitializer instance for the given
 * tracker id. Map entries become individual keys, while a Bundle or a list of Bundles is nested
 * under the key "d".
 */
package com.transsion.lib_common

import android.content.Context
import android.os.Bundle
import com.transsion.athena.data.TrackData
import com.transsion.lib_http.router.RouterManager
import com.blankj.utilcode.util.EncryptUtils
import analytics.AnalyticsInitializer

object AthenaLogUtil {
    @Suppress("unused")
    fun logEvent(tId: Long, eventId: String, logKV: Map<String, String>? = null) {
        val data = TrackData()
        addCommonKV(data)
        // A null or empty map sends an event that carries only the common keys.
        if (!logKV.isNullOrEmpty()) {
            logKV.entries.forEach {
                data.add(it.key, it.value)
            }
        }
        AnalyticsInitializer.getInstance(tId).track(eventId, data, tId)
    }

    @Suppress("unused")
    fun logEvent(tId: Long, eventId: String, bundle: Bundle) {
        val data = TrackData()
        addCommonKV(data)
        data.addBundle("d", bundle)
        AnalyticsInitializer.getInstance(tId).track(eventId, data, tId)
    }

    @Suppress("unused")
    fun logEvent(tId: Long, eventId: String, bundle: List<Bundle>) {
        val data = TrackData()
        addCommonKV(data)
        data.addBundleList("d", bundle)
        AnalyticsInitializer.getInstance(tId).track(eventId, data, tId)
    }

    private fun addCommonKV(trackData: TrackData) {

        // account_id is sent only as an MD5 hex digest. It is left out when there is no user
        // router or the id is null or empty.
        val uniqueId = RouterManager.mUserRouter?.getUniqueId()
        if (!uniqueId.isNullOrEmpty()) {
            trackData.add("account_id", EncryptUtils.encryptMD5ToString(uniqueId))
        }

        trackData.add("opt_id", OSAndPlatformUtil.osVersion)
    }

    fun init(context: Context, appId: Int, isDebug: Boolean) {
        AnalyticsInitializer.init(context, "OS", appId, isDebug, false)
        AnalyticsInitializer.setOption(false)
    }
}
