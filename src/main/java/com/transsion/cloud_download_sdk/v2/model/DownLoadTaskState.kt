package com.transsion.cloud_download_sdk.v2.model

/** Where a download task stands: new, running, paused, or stopped with its data removed. */
enum class DownLoadTaskState {
    INIT,
    RUNNING,
    PAUSE,
    CLEAN
}
