/*
 * Logs the start of cloud downloads and uploads through AthenaLogUtil. Each call packs type,
 * backup id, module and fail reason into a Bundle and logs it under a fixed numeric id and event
 * name.
 */
package com.transsion.cloud_client_sdk

import android.os.Bundle

import com.transsion.lib_common.AthenaLogUtil

object CloudSDKAthenaUtils {
    /**
     * These private names share their spelling with the public functions below. Kotlin keeps
     * properties and functions apart, so each function passes the matching string.
     */
    private const val cloudDownloadStart = "cloud_download_start"
    private const val cloudUploadStart = "cloud_upload_start"
    fun cloudDownloadStart(type: Int, backupId: String, module: String, failReason: String) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        bundle.putString("backup_id", backupId)
        bundle.putString("module", module)
        bundle.putString("fail_reason", failReason)
        AthenaLogUtil.logEvent(791760000030, cloudDownloadStart, bundle)
    }

    fun cloudUploadStart(type: Int, backupId: String, module: String, failReason: String) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        bundle.putString("backup_id", backupId)
        bundle.putString("module", module)
        bundle.putString("fail_reason", failReason)
        AthenaLogUtil.logEvent(791760000031, cloudUploadStart, bundle)
    }

}
