/*
 * Serializable record of one file download. Identity fields are val, while progress fields such as
 * state, error, url, endTime and the pause flags are var so they can be updated in place.
 */
package com.transsion.cloud_client_sdk.db.transfer.download

import com.transsion.cloud_download_sdk.DownloadState
import com.transsion.cloud_upload_sdk.v2.db.DiskDownloadEntity
import java.io.Serializable

/**
 * Java serialization of a record with a non-null downloadEntity also requires DiskDownloadEntity
 * to be serializable.
 */
class FileDownloadRecord(
    val recordId: String,
    val createTime: Long,
    var endTime: Long,
    val fileId: String,
    val fileType: String = "",
    var url: String = "",
    val path: String = "",
    var name: String = "",
    val size: Long = 0,
    var downloadNetwork: Int = 0, // download network
    var downloadEntity: DiskDownloadEntity? = null,
    var state: DownloadState = DownloadState.INIT,
    var errorCode: Int = 0,
    var errorMsg: String = "",
    val contentHash: String = "",
    var isPending: Boolean = false,
    val diskDomain: String = "",
    val thumbnailUrl: String = "",
    var isClickPause: Boolean = false,
) :
    Serializable {
    /**
     * Leaves out endTime, downloadNetwork, downloadEntity, contentHash, isPending, diskDomain,
     * thumbnailUrl and isClickPause, and prints url without quotes.
     */
    override fun toString(): String {
        return "FileDownloadRecord(" +
                "recordId='$recordId', " + "createTime='$createTime', " +
                "fileId='$fileId', " + "fileType='$fileType', " +
                "url=$url, , " + "size='$size', " +
                "state=$state, " +
                "path='$path'," +
                "errorMsg='$errorMsg'," +
                "errorCode='$errorCode'," +
                " name='$name')"
    }
}
