/*
 * Builds a predicate matching records whose id equals this string.
 */
package com.transsion.cloud_client_sdk.db.transfer.upload

import com.transsion.cloud_upload_sdk.v2.model.FileUploadRecord

internal fun String?.retryUploadIdMatcher(): (FileUploadRecord) -> Boolean =
    { it.id == this }
