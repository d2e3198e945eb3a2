/*
 * Writes this entity's current fields through the shared upload repository, saving any state set
 * on it beforehand.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.db.DiskUploadDbRepository
import com.transsion.cloud_upload_sdk.v2.db.DiskUploadEntity

internal suspend fun DiskUploadEntity.stopUploadUpdate() {
    DiskUploadDbRepository.instance.update(this)
}
