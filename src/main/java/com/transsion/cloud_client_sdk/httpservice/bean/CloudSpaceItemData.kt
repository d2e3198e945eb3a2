package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

/**
 * @Description 网盘大小
 */
data class CloudSpaceItemData(
    val appType: String? = "cloud-disk",
    val appUsedSpaceUsed: String? = "0",
    val appUsedSpaceUsedUnit: String? = "GB",
    val appPercent: Int = 0
) : Serializable
