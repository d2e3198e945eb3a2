/*
 * Orders upload entities newest first by swapping the createTime arguments to compareValues; a
 * null entity or createTime sorts last.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.db.DiskUploadEntity

internal class RetryAllCreateTimeComparator : Comparator<DiskUploadEntity> {
    override fun compare(
        o1: DiskUploadEntity?,
        o2: DiskUploadEntity?
    ): Int = compareValues(o2?.createTime, o1?.createTime)
}
