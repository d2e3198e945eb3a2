/*
 * Storage summary for a cloud space: end time, total and used bytes, an optional per-app list and
 * temporary space figures, with a toString that spells out every field.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class CloudSpaceBean(
    val equityEndTime: String = "",
    val cloudSpaceTotalSize: Long = 0L,
    val cloudSpaceUsedSize: Long = 0L,
    val appInfoList: List<AppInfo>?,
    var tempSpaceTotalSize: Long = 0L,//临时空间大小
    var tempSpaceUsedSize: Long = 0L
) : Serializable {
    override fun toString(): String {
        return "CloudSpaceBean(equityEndTime='$equityEndTime', cloudSpaceTotalSize=$cloudSpaceTotalSize, " +
                "cloudSpaceUsedSize=$cloudSpaceUsedSize, appInfoList=$appInfoList, " +
                "tempSpaceTotalSize=$tempSpaceTotalSize, tempSpaceUsedSize=$tempSpaceUsedSize)"
    }
}
