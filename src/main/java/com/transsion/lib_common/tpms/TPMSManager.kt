/*
 * Gets a pair of device ids, a tpmsId and a unique id, for an app id chosen from
 * OSAndPlatformUtil.osType. getTPMSId returns the SPUtils cache when both values are stored.
 * Otherwise getCpuId reads the unique id from one content provider and caches it, and a second
 * provider, queried with the app id, returns a tpmsId that is also cached.
 */
package com.transsion.lib_common.tpms

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.transsion.lib_common.OSAndPlatformUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils

object TPMSManager {
    private const val TAG = "TPMSManager"
    private const val INFINIX_APP_ID = "infinix-cloud"
    private const val TECNO_APP_ID = "tecno-cloud"
    private const val ITEL_APP_ID = "itel-cloud"

    private const val KEY_TMPS_ID = "key_tmps_id"
    private const val KEY_TMPS_UNIQUE_ID = "key_tmps_unique_id"

    /**
     * Only "xos" and "itel" have their own ids; any other osType, null included, gets the third
     * constant.
     */
    fun getAppId(): String {
        if ("xos" == OSAndPlatformUtil.osType) {
            return INFINIX_APP_ID
        } else if ("itel" == OSAndPlatformUtil.osType) {
            return ITEL_APP_ID;
        } else {
            return TECNO_APP_ID
        }
    }

    /**
     * Returns an empty string when the provider is missing, has no row or throws; only a non-empty
     * id is cached.
     */
    private fun getCpuId(context: Context): String {
        var cpuId: String = ""
        try {
            val uri =
                Uri.parse("content://com.hoffnung.DeviceInfoProvider")
            context.contentResolver.query(uri, null, null, null, null)
                ?.use {
                    if (it.moveToFirst()) {
                        val index = it.getColumnIndexOrThrow("cpuid")
                        cpuId = it.getString(index)
                        if (!TextUtils.isEmpty(cpuId)) {
                            // 缓存uniqueId
                            SPUtils.getInstance().put(KEY_TMPS_UNIQUE_ID, cpuId)
                        }
                    }
                    it.close()
                }
                ?: run {
                    LogUtils.eTag(TAG, "cursor 为空 cpuid = $cpuId")
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cpuId
    }

    fun getTPMSId(context: Context, appId: String = getAppId()): Pair<String, String>? {
        LogUtils.dTag("#Tracking---okhttp#", "getTPMSId...appId:$appId")

        val tpmsId = SPUtils.getInstance().getString(KEY_TMPS_ID)
        val tpmsUniqueId = SPUtils.getInstance().getString(KEY_TMPS_UNIQUE_ID)
        LogUtils.dTag("#Tracking---okhttp#", "getTPMSId...sp cache: tpmsId:$tpmsId,tpmsUniqueId:$tpmsUniqueId")
        // Both cached values must be non-empty; if only one is stored, both providers are queried
        // again.
        if (!TextUtils.isEmpty(tpmsId) && !TextUtils.isEmpty(tpmsUniqueId)) {
            return Pair(tpmsId, tpmsUniqueId)
        }

        try {
            val cpuId = getCpuId(context)
            val uri = Uri.parse("content://com.hoffnung.DeviceInfoProvider2")
            context.contentResolver.query(uri,
                null, null, arrayOf(appId), null)
                ?.use {
                    // Only the first column of the first row is read. The returned unique id is
                    // whatever getCpuId produced, possibly empty.
                    if (it.moveToNext()) {
                        val tpmsId = it.getString(0)
                        // 缓存tpmsId
                        SPUtils.getInstance().put(KEY_TMPS_ID, tpmsId)
                        LogUtils.dTag("TPMSManager", "tpmsId = $tpmsId tpmsUniqueId = $cpuId")

                        return Pair(tpmsId, cpuId)
                    }
                }
                ?: run {
                    LogUtils.dTag("#Tracking---okhttp#", "lib-common getTPMSId failed, cursor is empty")
                    LogUtils.eTag(TAG, "cursor 为空 tpmsUniqueId = $cpuId")
                    return Pair("", cpuId)
                }
        } catch (e: Exception) {
            LogUtils.eTag(TAG, e)
        }
        // Null means an empty cursor or an exception, unlike the empty-tpmsId pair returned for a
        // null cursor.
        return null
    }
}
