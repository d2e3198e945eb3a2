/*
 * Shared helper that deletes a file by path and returns false if any exception is thrown.
 */
package com.transsion.cloud_download_sdk.utils

import java.io.File

class PDFileUtils {
    companion object {
        val instance = PDFileUtils()
    }

    fun deleteFile(filePath: String) : Boolean {
        return try {
            val file = File(filePath)
            val isExist = file.exists()
            if (isExist){
                file.delete()
            }
            // The result reports whether the file existed beforehand; the return value of delete()
            // itself is not checked.
            isExist
        } catch (e : java.lang.Exception) {
            false
        }
    }
}
