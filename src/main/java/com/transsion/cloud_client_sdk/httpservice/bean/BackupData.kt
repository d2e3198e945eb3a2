/*
 * Serializable pair of a scene label and its data string.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class BackupData(
    val scene: String,
    val data: String
) : Serializable
