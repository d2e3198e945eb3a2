/*
 * Serializable entry of a name, an Int size and nullable bytes, whose generated equals compares
 * the array by reference.
 */
package com.transsion.cloud_upload_sdk.httpservice.info

data class UploadFileSourceInfo (val name: String,val size:Int,val file:ByteArray?) : java.io.Serializable
