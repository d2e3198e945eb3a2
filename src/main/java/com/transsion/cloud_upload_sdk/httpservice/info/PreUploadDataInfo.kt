/*
 * Serializable record of one operation: local id, Int type, Long time, Gson JsonObject body, plus
 * reassignable version (default "0") and id (default empty).
 */
package com.transsion.cloud_upload_sdk.httpservice.info

import com.google.gson.JsonObject

data class PreUploadDataInfo(val localId:String, val operateType: Int, val operateTime: Long,val jsonBody:JsonObject,var dataVersion:String="0",var id:String=""): java.io.Serializable {
}
