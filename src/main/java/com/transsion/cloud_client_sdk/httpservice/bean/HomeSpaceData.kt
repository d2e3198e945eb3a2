/*
 * Holds total and used space as strings with their units, plus temporary-space sizes, and is
 * Java-serializable.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

/**
 * totalPercent is transient, so Java deserialization leaves it at 0.0f whatever value was stored.
 */
data class HomeSpaceData(
    val totalSize: String,
    val totalUnit: String,
    val usedSize: String,
    val usedUnit: String,
    @Transient val totalPercent: Float = 0.0f,
    val tempSpaceTotalSize: String = "",
    val tempSpaceUsedSize: String = ""
) : Serializable {
    override fun toString(): String {
        return "HomeSpaceData(totalSize='$totalSize', totalUnit='$totalUnit', usedSize='$usedSize', " +
            "usedUnit='$usedUnit', totalPercent=$totalPercent, tempSpaceTotalSize='$tempSpaceTotalSize', " +
            "tempSpaceUsedSize='$tempSpaceUsedSize')"
    }
}
