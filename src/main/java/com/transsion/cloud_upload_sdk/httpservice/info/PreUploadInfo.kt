/*
 * Serializable batch holding a scene, a Long operation version, PreUploadDataInfo items and an
 * optional id list.
 */
package com.transsion.cloud_upload_sdk.httpservice.info

data class PreUploadInfo(val scene:String, val operateVersion: Long, val dataList: List<PreUploadDataInfo>,val ids:List<String>?): java.io.Serializable {
}
