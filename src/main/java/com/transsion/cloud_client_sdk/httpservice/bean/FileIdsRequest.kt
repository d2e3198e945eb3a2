/*
 * Carries a scene string as a serializable request for file ids.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class FileIdsRequest(val scene: String) : Serializable
