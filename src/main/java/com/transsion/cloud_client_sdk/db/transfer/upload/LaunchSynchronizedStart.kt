/*
 * Runs the given block while holding a lock on the DiskUploadManager class object.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

internal suspend fun DiskUploadManager.launchSynchronizedStart(block: () -> Unit) {
    synchronized(DiskUploadManager::class.java) {
        block.invoke()
    }
}
