/*
 * Room entity for one download task row. recordId is the primary key that DiskDownloadDao uses for
 * lookups, deletes and replacing inserts. fileId and state together let the DAO find a matching
 * file row. Most other columns are mutable, so callers change the object in place and then pass it
 * to update.
 */
package com.transsion.cloud_upload_sdk.v2.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Only recordId, createTime, endTime and expiration have no defaults, so every constructor call
 * must supply them. Every other field starts empty or zero.
 */
@Entity(tableName = "disk_download")
data class DiskDownloadEntity(
    @PrimaryKey
    @ColumnInfo(name = "record_id")
    val recordId: String,
    @ColumnInfo(name = "create_time")
    val createTime: Long,
    @ColumnInfo(name = "end_time")
    var endTime: Long,
    @ColumnInfo(name = "file_name")
    val fileName: String = "",
    @ColumnInfo(name = "file_id")
    var fileId: String = "",
    @ColumnInfo(name = "url")
    var url: String = "",
    @ColumnInfo(name = "file_path")
    var filePath: String = "",
    @ColumnInfo(name = "file_type")
    var fileType: String = "",
    @ColumnInfo(name = "size")
    var size: Long = 0,
    @ColumnInfo(name = "expiration")
    var expiration: String,
    @ColumnInfo(name = "progress")
    var progress:  Int = 0,
    @ColumnInfo(name = "state")
    var state: Int = 0,
    @ColumnInfo(name = "down_load_network")
    var downloadNetwork: Int = 0,
    @ColumnInfo(name = "error_code")
    var errorCode: Int = 0,
    @ColumnInfo(name = "error_msg")
    var errorMsg: String = "",
    @ColumnInfo(name = "disk_domain")
    var diskDomain: String = "",
    @ColumnInfo(name = "content_hash")
    var contentHash: String = "",
    @ColumnInfo(name = "thumbnail_url")
    var thumbnailUrl: String = "",
):Serializable
