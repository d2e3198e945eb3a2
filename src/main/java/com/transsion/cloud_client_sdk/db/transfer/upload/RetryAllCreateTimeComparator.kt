package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.db.DiskUploadEntity

/**
 * Newest first: createTime 5 sorts before 3; null times or entities sort last.
 */
internal class RetryAllCreateTimeComparator : Comparator<DiskUploadEntity> {
    override fun compare(
        p0: DiskUploadEntity?,
        p1: DiskUploadEntity?
    ): Int = compareValues(p1?.createTime, p0?.createTime)
}
