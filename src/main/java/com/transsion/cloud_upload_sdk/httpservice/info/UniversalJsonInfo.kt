/*
 * Serializable text record with title, content and phone number, where image and extend default to
 * empty strings.
 */
package com.transsion.cloud_upload_sdk.httpservice.info

data class UniversalJsonInfo(
    val title: String,
    val content: String,
    val phoneNumber: String,
    val image: String = "",
    val extend: String = ""
): java.io.Serializable
