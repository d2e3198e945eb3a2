package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

/**
 * 获取回收站详情分页接口
 */
data class RecycleBinDetailRequest(
    var current: Long,
    val scene: String,
    val size: Long
) : Serializable
