/*
 * States that summarize all downloads together, as held in OverallDownloadModel.allState.
 */
package com.transsion.cloud_download_sdk.model

enum class OverallDownloadState {
    Downloading,      // 下载中
    IsPause,         // 已暂停
    Completed        // 已完成
}
