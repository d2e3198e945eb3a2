/*
 * Mutable aggregate of counts, sizes and overall state across downloads; allState starts as
 * Completed.
 */
package com.transsion.cloud_download_sdk.model

class OverallDownloadModel(
    var currentNum: Int = 0,
    var totalNum: Int = 0,
    var completedNum: Int = 0,
    var pausedNum: Int = 0,
    var allState: OverallDownloadState = OverallDownloadState.Completed,
    var progressCount: Int = 0,
    var hasDownloadProcess: Long = 0L,
    var allSize: Long = 0L
)
