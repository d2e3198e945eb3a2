/*
 * Serializable record that links an ID to its cloud data version. The last operate version and
 * local ID may be null, and every field is mutable.
 */
package com.transsion.cloud_download_sdk.info

import java.io.Serializable

data class LocalDataInfo(
    var id: String, //ID序列
    var dataVersion: String,   //云端返回的版本号
    var lastOperateVersion: String?, //以上一次本地操作的版本号
    var localId: String?  //本地数据库存储的ID
): Serializable
