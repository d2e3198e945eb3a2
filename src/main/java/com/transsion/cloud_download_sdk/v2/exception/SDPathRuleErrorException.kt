package com.transsion.cloud_download_sdk.v2.exception

/**
 * Description: 下载路径错误导致的异常
 */
class SDPathRuleErrorException(msg: String?) : Exception(msg)
