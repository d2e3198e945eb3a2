/*
 * Builds a JSON and parcelable body for one file entry under a parent. Name, parent id and type
 * are required; size, content type, tags, hashes, conflict mode and part list are body properties
 * set after construction, so they stay out of equals, copy and the Parcel.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcelable
import com.squareup.moshi.Json
import com.transsion.cloud_client_sdk.httpservice.bean.FileUserTag
import com.transsion.cloud_client_sdk.httpservice.bean.UploadPartInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreateFileRequest(
    @Json(name = "name")
    val name: String,
    @Json(name = "parent_file_id")
    val parentId: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "disk_domain")
    var diskDomain: String = "trassionDisk",
):Parcelable {
    // 文件大小
    @Json(name = "size")
    var size: Long = 0L

    // 文件的Content-Type
    @Json(name = "content_type")
    var contentType: String = "application/octet-stream"

    // 文件tag
    @Json(name = "user_tags")
    var userTags: List<FileUserTag?> = emptyList()

    // 文件内容哈希值
    @Json(name = "content_hash")
    var contentHash: String = ""

    // 文件预哈希值
    @Json(name = "pre_hash")
    var preHash: String = ""

    /**
     * 若name参数与云端条目重名时的处理策略
     */
    @Json(name = "check_name_mode")
    var checkNameMode: String = "refuse"

    // 分片信息
    @Json(name = "part_info_list")
    var partInfoList: List<UploadPartInfo> = emptyList()

    /**
     * Shows only the four constructor fields, leaving size, hashes, tags and part list out of the
     * text.
     */
    override fun toString(): String {
        return "CreateFileRequest(name=$name, parentId=$parentId, type=$type, diskDomain=$diskDomain)"
    }
}
