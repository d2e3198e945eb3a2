/*
 * Serializable mutable record of an id, a data version string and a nullable local id.
 */
package com.transsion.cloud_upload_sdk.httpservice.info

data class LocalDataInfo(var id: String,var dataVersion:String,var localId:String?):java.io.Serializable {
}
