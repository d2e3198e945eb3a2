/*
 * Builds a predicate that matches upload records whose id equals this entity's id.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.db.DiskUploadEntity
import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord

internal fun DiskUploadEntity.retryAllUploadMatcher(): (FileUploadRecord) -> Boolean = {
    it.id == this.id
}
