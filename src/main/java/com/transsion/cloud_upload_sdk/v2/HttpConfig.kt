/*
 * Holds mutable upload settings with defaults: two files and three parts at once, two retries,
 * 4194304-byte (4 MB) blocks, connect, read and write timeouts, and mobile data off.
 */
package com.transsion.cloud_upload_sdk.v2

class HttpConfig(
    var maxUploadFile: Int = 2,  //最多同时上传的文件数
    var maxUploadPart: Int = 3,     //单个文件同时上传分片数
    var canFastUpload: Boolean = true,
    var isDebug: Boolean = false,

    var maxRetryCount: Int = 2,

    //默认4MB
    var uploadBlockSize: Int = 4194304,

    //上传传输速度
    var uploadTransferLimit:Long = 0L,

    //连接超时,请求超时
    var connectTimeout: Long = 15L,
    var readTimeout: Long = 60L,
    //上传超时：okhttp写超时
    var writeTimeout: Long = 60L,

    //默认不允许移动流量上传
    var allowMobileTraffic: Boolean = false
) {
    /**
     * 1000 blocks of the default 4194304 bytes come to 4194304000 bytes.
     */
    companion object {
        //多少个分片
        const val MAX_BLOCK_COUNT: Int = 1000
        const val PREFIX_TAG = "DUM"
    }
}
