/*
 * Serializable description of one download, giving its URL, scene, begin and end break values, and
 * a nullable appId.
 */
package com.transsion.cloud_download_sdk.info

import java.io.Serializable

data class FileDownloadInfo (
    val downUrl: String,
    val scene: String,
    val fileBeginBreak: Long,
    val fileEndBreak: Long,
    val appId: String?
): Serializable
