package com.transsion.cloud_upload_sdk.utils

import com.blankj.utilcode.util.Utils as AppUtils
import com.transsion.lib_http.utils.SignUtils
import java.io.File
import kotlin.random.Random

/** File helpers of the upload module. */
object Utils {
    /** The folder for bytes an upload writes out before it sends them. */
    @JvmStatic
    fun sdkDirectory(): File = File(AppUtils.getApp().cacheDir, "cloud_upload").apply { mkdirs() }

    /** A positive mask for scrambling one file. */
    @JvmStatic
    fun getRandomNumber(): Long = Random.nextInt(1, Int.MAX_VALUE).toLong()

    /** The first size bytes scrambled with the mask, as the download side unscrambles them. */
    @JvmStatic
    fun fileConfound(bytes: ByteArray?, size: Int, mask: Long): ByteArray =
        SignUtils.fileConfound(bytes ?: ByteArray(0), minOf(size, bytes?.size ?: 0), mask.toInt())
}
