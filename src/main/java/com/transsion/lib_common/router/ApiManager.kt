/*
 * Holds the upload and download API implementations; both stay null until init is called.
 */
package com.transsion.lib_common.router

object ApiManager {
    var mUploadApi: IUploadApi? = null
    var mDownloadApi: IDownloadApi? = null
    fun init(uploadApi: IUploadApi, downloadApi: IDownloadApi) {
        mUploadApi = uploadApi
        mDownloadApi = downloadApi
    }
}
