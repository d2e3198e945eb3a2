package com.transsion.cloud_upload_sdk.httpservice.info

import java.io.Serializable

/**
 *
 * @Package:        com.transsion.cloud_upload_sdk.httpservice.info
 * @Description:    单个文件信息
 *
 */
data class UploadUrlInfo(
    val uploadUrl: String, val fileKey: String, val url: String
) : Serializable
