/*
 * Names an item by id, with two version counters that default to zero.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class IdsInfo(
    val id: String,
    val name: String,
    val dataVersion: Long = 0,
    val lastOperateVersion: Long = 0
) : Serializable
