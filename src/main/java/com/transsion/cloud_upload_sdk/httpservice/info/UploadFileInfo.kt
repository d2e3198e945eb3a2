/*
 * Serializable file description: name defaulting to empty, a key, a Long length and a random
 * number string.
 */
package com.transsion.cloud_upload_sdk.httpservice.info

data class UploadFileInfo(
                         val fileName:String="",
                         val fileKey:String,
                         val fileLength:Long,
                         val randomNumber:String):java.io.Serializable{
}
