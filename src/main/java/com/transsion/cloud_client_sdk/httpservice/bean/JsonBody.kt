/*
 * Groups text and integer fields in one serializable body; every field is nullable, so any may be
 * absent.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class JsonBody(
    val phone: String?,
    val name: String?,
    val imgUrl: String?,
    val title: String?,
    val content: String?,
    val folderName: String?,
    val srFlag: Int?,
    val remindFlag: Int?,
    val ciTotal: Int?,
    val gmTotal: Int?
) : Serializable
