package com.transsion.cloud_download_sdk.v2.exception

import java.io.IOException

/**
 * Description: 网络异常
 */
class SDNetworkException(msg: String?): IOException(msg)
