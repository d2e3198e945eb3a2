package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

/**
 * 从回收站恢复或彻底删除
 */
data class RecycleBinDetailRequestBean(
    val scene: String,
    val idList: List<String>?
) : Serializable
