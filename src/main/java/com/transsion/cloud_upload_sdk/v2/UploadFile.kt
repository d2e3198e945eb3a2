package com.transsion.cloud_upload_sdk.v2

import java.io.File

/**
 * uploadNetwork defaults to NETWORK_LIMIT_MOBILE, so non-Wi-Fi upload is restricted unless
 * NETWORK_ALL is passed explicitly.
 */
class UploadFile(

    //file local path
    var file: File,
    //target upload dir folder
    var dir: String,

    var diskDoMain: String = DOMAIN_TRANSSION,

    //限制是否允许流量上传0，移动流量不限制，1限制不允许非wifi上传
    var uploadNetwork: Int = NETWORK_LIMIT_MOBILE,

    //用户设置的批次标识
    var batchTag: String = "",

    //自定义本地创建时间，选填
    var localCreatedAt: String? = null,
    //自定义本地修改时间，选填
    var localModifiedAt: String? = null,
    //自定义用户标签，选填 value=String
    var userTags: Map<String, String>? = null,

    //id of an already existing file
    var id: String? = null) {

    companion object {
        //transsion份网盘domain
        const val DOMAIN_TRANSSION = "trassionDisk"
        const val DOMAIN_VISHA = "visha"
        const val DOMAIN_BACKUP = "trassionBackup"
        //流量策略： 任意网络，
        const val NETWORK_ALL = 0
        //流量策略：限制移动流量
        const val NETWORK_LIMIT_MOBILE = 1
    }
}
