/*
 * Serializable wrapper that carries a single request token string.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class CloudDiskData(
    val requestToken: String
) : Serializable
