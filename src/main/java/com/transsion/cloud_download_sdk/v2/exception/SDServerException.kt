package com.transsion.cloud_download_sdk.v2.exception

import java.io.IOException

/**
 * 服务端异常
 */
class SDServerException(
    val code:Int,
    val errorCode: String?,
    val requestId: String?,
    errMsg: String?
) : IOException(errMsg)
