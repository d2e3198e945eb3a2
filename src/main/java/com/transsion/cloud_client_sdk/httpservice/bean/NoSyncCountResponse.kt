/*
 * Server reply with the unsynced note count and the latest version.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class NoSyncCountResponse(
    val count: Int, //未同步的notes数
    val operateVersion: Long //云端服务器记录的用户最新版本号
) : Serializable
