/*
 * Holds one cloud file's metadata and download settings as a data class, so equality, hashing and
 * copy use every constructor field. Only fileId and name are required; the other fields default to
 * empty or zero, and most are var so they can be filled in after creation.
 */
package com.transsion.cloud_download_sdk.model

data class CloudFile(
    //文件 id
    val fileId: String,
    //文件名称
    val name: String,
    //文件大小
    var size: Long = 0,
    //文件类型
    val fileType: String = "",
    //下载地址
    var downloadUrl: String = "",
    //文件路径
    var filePath: String = "",
    var diskDomain:String = "",
    //文件 hash 值
    var contentHash: String = "",
    //创建时间
    var createTime: Long = 0,
    //文件缩略图url
    val thumbnailUrl: String = "",

    var downloadNetwork:Int = NETWORK_LIMIT_MOBILE
) {

    companion object{
        /**
         * These two values are the options for downloadNetwork, and a new CloudFile defaults to
         * NETWORK_LIMIT_MOBILE.
         */
        const val NETWORK_ALL = 0  //允许使用移动网络
        const val NETWORK_LIMIT_MOBILE = 1 //禁止使用移动网络
    }

    /**
     * Builds a multi-line text for logging that leaves out downloadNetwork.
     */
    override fun toString(): String {
        return """
            CloudFile {
                fileId: $fileId
                name: $name
                size: $size
                fileType: $fileType
                downloadUrl: $downloadUrl
                filePath: $filePath
                diskDomain: $diskDomain
                contentHash: $contentHash
                createTime: $createTime
                thumbnailUrl: $thumbnailUrl
            }
        """.trimIndent()
    }
}
