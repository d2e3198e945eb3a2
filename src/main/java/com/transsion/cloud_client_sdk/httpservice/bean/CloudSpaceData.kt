/*
 * Formatted view of cloud space usage: size and unit strings, a halved usage percentage where 50
 * means full, and optional per-app rows.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class CloudSpaceData(
    val totalSize: String,
    val totalUnit: String,
    val usedSize: String,
    val usedUnit: String,
    val totalPercent: Float = 0f,
    val itemData: List<CloudSpaceItemData>?
) : Serializable {
    override fun toString(): String {
        return "CloudSpaceData(totalSize='$totalSize', totalUnit='$totalUnit', usedSize='$usedSize', " +
                "usedUnit='$usedUnit', totalPercent=$totalPercent, itemData=$itemData)"
    }
}
