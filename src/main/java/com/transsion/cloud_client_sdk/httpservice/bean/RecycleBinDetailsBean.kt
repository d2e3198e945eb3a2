package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

/**
 * 获取回收站详情分页接口返回实体
 */
data class RecycleBinDetailsBean(
    val current: Long,
    val pages: Long,
    val records: List<Record>?,
    val size: Long,
    val total: Long
) : Serializable
