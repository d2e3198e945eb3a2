/*
 * Pairs an access token with an expiry value that defaults to 7200.
 */
package com.transsion.cloud_download_sdk.v2

data class SDToken(
    val accessToken: String,
    val expiredTime: Long = 7200L,
)
