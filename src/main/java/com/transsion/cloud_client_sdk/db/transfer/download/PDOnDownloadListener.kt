package com.transsion.cloud_client_sdk.db.transfer.download

import com.transsion.cloud_download_sdk.model.DiskErrorInfo
import com.transsion.cloud_download_sdk.model.OverallDownloadModel

/**
 * Callbacks for download events, each carrying the affected FileDownloadRecord. Every event except
 * adding a task also carries an OverallDownloadModel.
 */
interface PDOnDownloadListener {

    fun onAddDownloadTask(record: FileDownloadRecord)

    fun onDownloading(
        record: FileDownloadRecord,
        progress: Int,
        overallDownloadModel: OverallDownloadModel
    )

    fun onDownloadSuccess(
        record: FileDownloadRecord,
        overallDownloadModel: OverallDownloadModel
    )

    /**
     * A failure also delivers a DiskErrorInfo describing the error.
     */
    fun onDownloadFailed(
        record: FileDownloadRecord,
        errorInfo: DiskErrorInfo,
        overallDownloadModel: OverallDownloadModel
    )
}
