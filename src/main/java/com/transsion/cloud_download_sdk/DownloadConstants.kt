/*
 * Holds the download error messages and the disk-domain identifiers shared by the download code.
 */
package com.transsion.cloud_download_sdk

object DownloadConstants {

    const val DOWNLOAD_ERROR_MSG_NO_FILEID = "file不能为空"

    const val DOWNLOAD_ERROR_MSG_NO_PATH = "path不能为空"

    //以下diskDomain需与接口请求的diskDomain相对应
    const val DISK_DOMAIN_TRANSSION="trassionDisk" //云空间

    const val DISK_DOMAIN_BACKUP="trassionBackup" //备份空间

    const val DISK_DOMAIN_VISHA="visha" //视沙空间

}
