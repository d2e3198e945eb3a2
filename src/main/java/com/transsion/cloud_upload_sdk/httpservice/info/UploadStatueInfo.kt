package com.transsion.cloud_upload_sdk.httpservice.info

import java.io.Serializable

/**
 * 上传任务对应状态信息
 */
data class UploadStatueInfo(
    val preUploadId: String,//对应预上传id
    val upload: Boolean//true 上传成功；false 上传失败；
): Serializable
