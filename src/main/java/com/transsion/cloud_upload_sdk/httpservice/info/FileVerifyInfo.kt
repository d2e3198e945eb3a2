/*
 * Serializable value pairing a file key string with its size as a Long.
 */
package com.transsion.cloud_upload_sdk.httpservice.info

data class FileVerifyInfo (val fileKey: String ,val fileSize: Long): java.io.Serializable
