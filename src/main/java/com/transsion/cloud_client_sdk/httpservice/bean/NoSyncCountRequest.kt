/*
 * Asks how many changes are unsynced for a scene since operateVersion.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class NoSyncCountRequest(
    val scene: String,
    val operateVersion: Long//最后一次做同步操作的版本号
) : Serializable
