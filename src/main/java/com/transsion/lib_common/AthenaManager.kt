/*
 * Reports cloud-drive upload and download outcomes. Each method puts its string arguments into a
 * Bundle under the shared key constants and passes it to the Bundle overload of
 * AthenaLogUtil.logEvent with a fixed tracker id and event name. The values therefore arrive
 * nested under "d", beside the common keys.
 */
package com.transsion.lib_common

import android.os.Bundle

object AthenaManager {
    fun cloudDriveUploadSuccess(type: String, category: String, size: String, dur: String) {
        val bundle = Bundle()
        bundle.putString(TYPE, type)
        bundle.putString(CATEGORY, category)
        bundle.putString(SIZE, size)
        bundle.putString(DUR, dur)
        // Every value is passed as a String, so callers must format size and duration before
        // calling.
        AthenaLogUtil.logEvent(791760000061, cloudDriveUploadSuccess, bundle)
    }

    fun cloudDriveUploadFail(reason: String) {
        val bundle = Bundle()
        bundle.putString(REASON, reason)
        AthenaLogUtil.logEvent(791760000062, cloudDriveUploadFail, bundle)
    }

    fun cloudDriveDownloadSuccess(category: String, dur: String, size: String) {
        val bundle = Bundle()
        bundle.putString(CATEGORY, category)
        bundle.putString(DUR, dur)
        bundle.putString(SIZE, size)
        AthenaLogUtil.logEvent(791760000065, cloudDriveDownloadSuccess, bundle)
    }

    fun cloudDriveDownloadFail(reason: String) {
        val bundle = Bundle()
        bundle.putString(REASON, reason)
        AthenaLogUtil.logEvent(791760000066, cloudDriveDownloadFail, bundle)
    }

    /**
     * Event names stay private, while the key constants below are public so other code can use the
     * same field names.
     */
    private const val cloudDriveUploadSuccess = "cloud_drive_upload_success"
    private const val cloudDriveUploadFail = "cloud_drive_upload_fail"
    private const val cloudDriveDownloadSuccess = "cloud_drive_download_success"
    private const val cloudDriveDownloadFail = "cloud_drive_download_fail"
    const val TYPE = "type"
    const val CATEGORY = "category"
    const val SIZE = "size"
    const val DUR = "dur"
    const val REASON = "reason"
}
