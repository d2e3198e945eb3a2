/*
 * Holds total and used cloud space, each split into a size string and a unit string.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

data class CloudSpaceOutput(
    val totalSize:String,
    val totalUnit:String,
    val usedSize:String,
    val usedUnit:String
)
