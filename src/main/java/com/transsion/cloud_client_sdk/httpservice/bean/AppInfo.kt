/*
 * Serializable record of one app type and the space it uses; toString prints both fields.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class AppInfo(
    val appType: String = "",
    val appUsedSpaceUsed: Long = 0L
):Serializable {
    override fun toString(): String {
        return "AppInfo(appType='$appType', appUsedSpaceUsed=$appUsedSpaceUsed)"
    }
}
