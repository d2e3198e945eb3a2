/*
 * Turns a CloudSpaceBean into display models and turns those models into JSON strings.
 * toCloudSpaceData and toHomeSpaceData both format total and used bytes through SizeUtil into
 * value and unit pairs, and both compute totalPercent as used over total, halved, so a full space
 * maps to 50. The first also builds per-app rows; the second adds formatted temporary space.
 * toDataResponse then serializes the result: CloudSpaceData puts only its four size strings into a
 * Gson JsonObject, while HomeSpaceData is serialized whole by GsonUtils.
 */
@file:JvmName("CloudSpaceBeanKt")

package com.transsion.cloud_client_sdk.httpservice.bean

import com.google.gson.JsonObject
import com.transsion.lib_common.utils.SizeUtil
import com.blankj.utilcode.util.GsonUtils

/**
 * totalPercent and itemData are left out of this JSON.
 */
internal fun CloudSpaceData.toDataResponse(): String =
    JsonObject().apply {
        addProperty("totalSize", totalSize)
        addProperty("totalUnit", totalUnit)
        addProperty("usedSize", usedSize)
        addProperty("usedUnit", usedUnit)
    }.toString()

internal fun HomeSpaceData.toDataResponse(): String {
    return GsonUtils.toJson(this)
}

internal fun CloudSpaceBean.toCloudSpaceData(): CloudSpaceData {

    // Halving keeps the value at or below 50; for example, 3 of 10 GB gives 3/10/2*100 = 15. Used
    // >= total, including 0 used of 0 total, goes straight to 50 and so avoids dividing 0 by 0.
    val totalPercent: Float = if (cloudSpaceUsedSize >= cloudSpaceTotalSize) {
        50f
    } else {
        (cloudSpaceUsedSize.toFloat() / cloudSpaceTotalSize.toFloat() / 2) * 100
    }

    val totalSizePair: Pair<String, String> =
        SizeUtil.formatFileSizeWithUnit(cloudSpaceTotalSize, 1)
    val totalSize = totalSizePair.first
    val totalUnit = totalSizePair.second

    val usedSizePair: Pair<String, String> =
        SizeUtil.formatFileSizeWithUnit(cloudSpaceUsedSize, 0)
    val usedSize = usedSizePair.first
    val usedUnit = usedSizePair.second

    val itemData: List<CloudSpaceItemData>? =
        appInfoList?.map { appItem ->
            val pair = SizeUtil.formatFileSizeWithUnit(appItem.appUsedSpaceUsed, 0)
            CloudSpaceItemData(
                appType = appItem.appType,
                appUsedSpaceUsed = pair.first,
                appUsedSpaceUsedUnit = pair.second,
                appPercent = if (cloudSpaceTotalSize != 0L)
                    ((appItem.appUsedSpaceUsed.toDouble() / cloudSpaceTotalSize.toDouble() / 2) * 100).toInt()
                else 0
            )
        }


    val data = CloudSpaceData(
        totalSize = totalSize,
        totalUnit = totalUnit,
        usedSize = usedSize,
        usedUnit = usedUnit,
        totalPercent = totalPercent,
        itemData = itemData,
    )

    return data
}

internal fun CloudSpaceBean.toHomeSpaceData(): HomeSpaceData {
    val totalPercent: Float = if (cloudSpaceUsedSize >= cloudSpaceTotalSize) {
        50f
    } else {
        (cloudSpaceUsedSize.toFloat() / cloudSpaceTotalSize.toFloat() / 2) * 100
    }

    val totalSizePair: Pair<String, String> =
        SizeUtil.formatFileSizeWithUnit(cloudSpaceTotalSize, 1)
    val totalSize = totalSizePair.first
    val totalUnit = totalSizePair.second

    val usedSizePair: Pair<String, String> =
        SizeUtil.formatFileSizeWithUnit(cloudSpaceUsedSize, 0)
    val usedSize = usedSizePair.first
    val usedUnit = usedSizePair.second

    return HomeSpaceData(
        totalSize = totalSize,
        totalUnit = totalUnit,
        usedSize = usedSize,
        usedUnit = usedUnit,
        totalPercent = totalPercent,
        tempSpaceTotalSize = SizeUtil.formatFileSizeInt(tempSpaceTotalSize),
        tempSpaceUsedSize = SizeUtil.formatFileSize(tempSpaceUsedSize, 0)
    )
}
