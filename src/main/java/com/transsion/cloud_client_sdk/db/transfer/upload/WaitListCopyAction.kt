package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.db.DiskUploadEntity

/**
 * Builds an action that stores copy() of each given entity in mEntityWhenStart under its key,
 * replacing any earlier entry.
 */
internal fun DiskUploadManager.waitListCopyAction(): (String, DiskUploadEntity) -> Unit = { key, find ->
    mEntityWhenStart[key] = find.copy()
}
