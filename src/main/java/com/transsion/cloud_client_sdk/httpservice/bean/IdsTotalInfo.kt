/*
 * Pairs a nullable IdsInfo list with a flag saying whether anything changed.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import java.io.Serializable

data class IdsTotalInfo(
    val idsInfoList: List<IdsInfo>?,
    val hasChange: Boolean
) : Serializable
