/*
 * Holds one row of the download block table in memory.
 */
package com.transsion.cloud_download_sdk.v2.download

class DownloadBlockInfo {
    var taskId: String? = null
    var offset: Long = 0
    var start: Long = 0
    var end: Long = 0
    var id: Int = 0
}
