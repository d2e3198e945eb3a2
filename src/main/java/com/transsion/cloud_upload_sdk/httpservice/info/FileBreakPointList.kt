/*
 * Serializable wrapper around a list of FileVerifyInfo entries, each pairing a key with a size.
 */
package com.transsion.cloud_upload_sdk.httpservice.info

data class FileBreakPointList(val fileVerify:List<FileVerifyInfo>): java.io.Serializable
