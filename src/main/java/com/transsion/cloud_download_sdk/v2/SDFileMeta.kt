/*
 * Identity and location of a file, all nullable, passed to onComplete.
 */
package com.transsion.cloud_download_sdk.v2

class SDFileMeta(
    val fileId: String?,
    val fileName: String?,
    val filePath: String?,
    val uploadId: String? = ""
)
