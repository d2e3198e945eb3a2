/*
 * Snapshot of overall download progress: a current count against a total count, bytes done against
 * allSize, and the running tasks keyed by string.
 */
package com.transsion.cloud_download_sdk.model

import com.transsion.cloud_download_sdk.v2.download.SDDownloadTask

/**
 * downloadMap has no default, so every caller must supply it, while the counters start at zero.
 */
data class GlobalDownloadStatusModel(
    var currentNum:Int = 0,
    var totalNum:Int = 0,
    var hasDownloadProcess:Long = 0,
    var allSize:Long = 0,
    var downloadMap: Map<String, SDDownloadTask>
) {
    override fun toString(): String {
        return "GlobalDownloadStatusModel(currentNum=$currentNum, totalNum=$totalNum, hasDownloadProcess=$hasDownloadProcess, allSize=$allSize, downloadMap=$downloadMap)"
    }
}
