/*
 * Turns a result, or a raw code, into a DiskErrorCode: null on success, the matching constant if
 * one exists, otherwise UNKNOWN.
 */
package com.transsion.cloud_client_sdk.httpservice

import com.transsion.lib_http.bean.BaseResult

fun <T> BaseResult<T>.getErrorCode(): DiskErrorCode? {
    if (success()) return null
    return DiskErrorCode.values().find {
        it.code == code
    } ?: DiskErrorCode.UNKNOWN
}

fun Int.toErrorCode(): DiskErrorCode? {
    // Zero counts as success.
    if (this == 0) return null
    return DiskErrorCode.values().find {
        it.code == this
    } ?: DiskErrorCode.UNKNOWN
}
