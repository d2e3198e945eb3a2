package com.transsion.cloud_download_sdk.v2.exception

import java.io.IOException

/**
 * 空间不足异常
 */
class SpaceNotEnoughException(errMsg: String?) : IOException(errMsg)
