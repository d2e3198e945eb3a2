/*
 * Transfer counts by state plus an overall progress value; noneTransferProgress builds a new
 * all-zero instance on each read.
 */
package com.transsion.cloud_upload_sdk.v2.model

data class TransferProgress(
    val total: Int,
    val finish: Int,
    val uploading: Int,
    val pause: Int,
    val error: Int,
    val progress: Int,
    val allStop: Boolean = false
) {
    /**
     * True when all five counts are zero; progress and allStop are not checked.
     */
    val isNoData: Boolean
        get() = total == 0 && finish == 0 && uploading == 0 && pause == 0 && error == 0

    companion object {
        val noneTransferProgress: TransferProgress
            get() = TransferProgress(0, 0, 0, 0, 0, 0, false)
    }
}
