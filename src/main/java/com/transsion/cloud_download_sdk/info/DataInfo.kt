/*
 * Serializable pairing of a scene and operate version with cloud metadata that may be null.
 */
package com.transsion.cloud_download_sdk.info

import java.io.Serializable

data class DataInfo(
    val scene: String,
    val operateVersion: Long,
    val data: CloudMetaInfo?
): Serializable
