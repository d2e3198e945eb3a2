package com.transsion.cloud_upload_sdk.httpservice.info

import com.google.gson.JsonArray
import java.io.Serializable

/**
 *
 * @Package:        com.transsion.cloud_upload_sdk.httpservice.info
 * @Description:    获取预上传地址信息
 *
 */
data class UploadResponseInfo(
    val scene: String,
    val operateVersion: Long,//操作数据版本
    val operateDataList: MutableList<PreUploadDataInfo>,
    val noSyncDataList: JsonArray
) : Serializable
