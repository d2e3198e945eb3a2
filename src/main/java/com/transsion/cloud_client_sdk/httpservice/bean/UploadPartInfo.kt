/*
 * Describes one part of a multipart upload: its part number and target URL, mapped from JSON by
 * Moshi through snake_case names, plus optional hashing state and an MD5 string. Because of how it
 * is parceled, an instance rebuilt by Creator starts with null hash contexts and an empty MD5,
 * whatever values the sender held.
 */
package com.transsion.cloud_client_sdk.httpservice.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * 分片上传报文
 *
 * @param partNumber 文件分片序号
 * @param uploadUrl 文件分片上传路径
 */
data class UploadPartInfo(
    @Json(name = "part_number")
    val partNumber: Int,
    @Json(name = "upload_url")
    val uploadUrl: String
) : Parcelable {
    @Json(name = "parallel_sha1_ctx")
    var parallelSha1Context: ParallelShaContext? = null

    @Json(name = "parallel_sha256_ctx")
    var parallelSha256Context: ParallelShaContext? = null

    @Json(name = "content_md5")
    var contentMd5 = ""

    //==================Parcelable===============start
    override fun describeContents(): Int {
        return 0
    }

    // Only the constructor properties are written to the parcel
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.partNumber)
        dest.writeString(this.uploadUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadPartInfo> = Creator()
    }

    class Creator : Parcelable.Creator<UploadPartInfo> {
        override fun createFromParcel(parcel: Parcel): UploadPartInfo {
            // Reads in the order writeToParcel wrote, the Int part number and then the URL; the !!
            // throws if the URL comes back null.
            return UploadPartInfo(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UploadPartInfo?> {
            return arrayOfNulls(size)
        }
    }
    //==================Parcelable===============end
}
