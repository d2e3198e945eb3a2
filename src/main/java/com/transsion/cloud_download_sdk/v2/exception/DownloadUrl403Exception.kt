package com.transsion.cloud_download_sdk.v2.exception

import java.io.IOException

/**
 * Description: 下载链接过期异常
 */
class DownloadUrl403Exception(msg: String?) : IOException(msg)
