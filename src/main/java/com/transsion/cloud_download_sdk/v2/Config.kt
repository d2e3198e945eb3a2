/*
 * Compile-time constants for an access token, a drive id and an API host.
 */
package com.transsion.cloud_download_sdk.v2

object Config {

    const val accessToken = ""
    const val driveId = ""
    const val apiHost = ""
}
