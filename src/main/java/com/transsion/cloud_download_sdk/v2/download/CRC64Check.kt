/*
 * Verifies a downloaded file by computing its CRC64 as a string and comparing it with the expected
 * hash.
 */
package com.transsion.cloud_download_sdk.v2.download

import com.transsion.cloud_download_sdk.v2.utils.CRC64
import com.transsion.cloud_download_sdk.v2.utils.LogUtils

import java.io.File

class CRC64Check : ResultCheck() {
    override fun check(file: File, hash: String): Boolean {
        val fileCRC: CRC64? = CRC64.fromFile(file)
        val fileHash = fileCRC?.getStringValue()
        // A null CRC leaves fileHash null, which never equals the non-null hash, so the check
        // fails and both values are logged.
        if(fileHash != hash){
            LogUtils.instance.log("download checksum exception hash:$hash,fileHash：$fileHash ")
        }
        return fileHash == hash
    }
}
