package com.transsion.cloud_download_sdk.v2.exception

/**
 * 未知异常
 */
class SDUnknownException(
    var errorCode: Int = -1,
    errMsg: String?
) : Exception(errMsg)
