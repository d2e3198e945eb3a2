package com.transsion.cloud_download_sdk.v2

/**
 * 错误信息类
 *
 * @property code 错误码
 * @property message 详细错误信息
 * @property exception 传输过程中出现的异常
 * @property requestId 请求唯一标识
 * @property errorCode api接口返回错误码
 * @property errorMessage api接口返回错误信息
 */
class SDErrorInfo(
    val code: SDTransferError,
    val message: String,
    val exception: Exception?,
    var requestId: String? = "",
    val errorCode: Int = 0,
    val errorMessage: String = "",
) {
    /**
     * errorCode and errorMessage are left out of this text.
     */
    override fun toString(): String {
        return "code is $code, message is $message, exception is $exception, requestId is $requestId"
    }
}
