/*
 * Serializable download request holding a scene, an operate version, current and size values, and
 * an optional list of ids.
 */
package com.transsion.cloud_download_sdk.info

import java.io.Serializable

data class DownloadRequest (
    val scene: String,
    val operateVersion: Long,
    val current: Long,
    val size: Long,
    val ids: List<String>?
): Serializable
