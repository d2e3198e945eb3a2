/*
 * Serializable wrapper that carries a single fileDownloadData string and no other fields.
 */
package com.transsion.cloud_download_sdk.info

import java.io.Serializable

data class FileDownloadRequest (
    val fileDownloadData: String
): Serializable
