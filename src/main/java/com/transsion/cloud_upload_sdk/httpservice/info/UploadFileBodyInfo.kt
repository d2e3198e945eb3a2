/*
 * Serializable wrapper around a list of UploadFileSourceInfo entries.
 */
package com.transsion.cloud_upload_sdk.httpservice.info

data class UploadFileBodyInfo (val fileBody: List<UploadFileSourceInfo>) : java.io.Serializable {
}
