package com.transsion.cloud_download_sdk.v2.exception

/**
 * Description: .tmp的下载文件不存在异常
 */
class SDTmpFileNotExistException(msg:String?) : Exception(msg)
