/*
 * One recycle bin entry wrapping a JsonBody; only checked is var, so it can change after creation.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class Record(
    val conflict: Int,
    val days: Long,
    val id: String,
    val data: JsonBody,
    val recycleTime: Long,
    var checked: Boolean
) : Serializable
