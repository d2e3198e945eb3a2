/*
 * Serializable request body carrying a list of backup data entries.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class SaveBackupRequest(
    val backupData: List<BackupData>
): Serializable
