/*
 * Pairs a cloud file with the per-part upload descriptors for it.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

data class UploadFileInfo(
    val file: CloudFile,
    val partInfoList: List<UploadPartInfo>
)
