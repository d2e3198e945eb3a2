/*
 * Task contract; stop defaults to clean = false, which SDBaseTask records as PAUSE.
 */
package com.transsion.cloud_download_sdk.v2

interface SDTask {
    fun start()
    fun stop(clean: Boolean = false)
    fun setListener(listener: OnDownloadStatusListener?)
}
