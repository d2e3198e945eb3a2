/*
 * Implements the router download API by parsing a JSON array into RecordsInfo records and passing
 * them to DownloadManager.downloadCore for the given scene.
 */
package com.transsion.cloud_download_sdk

import com.google.gson.reflect.TypeToken
import com.transsion.cloud_download_sdk.info.RecordsInfo
import com.transsion.lib_common.router.IDownloadApi
import com.blankj.utilcode.util.GsonUtils

class DownloadApiImpl(val manager: DownloadManager) : IDownloadApi {
    override fun download(scene: String, json: String) {
        // The anonymous subclass keeps the generic List<RecordsInfo> type at runtime, so Gson
        // builds RecordsInfo elements.
        val typeToken = object : TypeToken<List<RecordsInfo>>() {
            private val serialVersionUID = 1L
        }
        val records: List<RecordsInfo> = GsonUtils.fromJson(json, typeToken.type)
        manager.downloadCore(scene, records, null, null, null, false)
    }
}
