/*
 * Contract for a download action that takes a scene and a JSON payload.
 */
package com.transsion.lib_common.router

interface IDownloadApi {
    fun download(scene: String, json: String)
}
