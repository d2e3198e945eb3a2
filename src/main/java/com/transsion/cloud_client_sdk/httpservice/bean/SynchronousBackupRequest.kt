/*
 * Serializable request pairing scene identifiers with a device ID for backup sync.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class SynchronousBackupRequest(
    // 同步备份客户端场景标识
    val scene: List<String>,
    // 设备 ID
    val deviceId: String
): Serializable
