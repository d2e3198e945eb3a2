/*
 * A file category with its file count for one user, stored by Room and passable as a Parcelable.
 */
package com.transsion.cloud_client_sdk.db.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "cloud_file_category_entity")
data class CloudFileCategoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int, //主键
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "category")
    val category: String, //分类
    @ColumnInfo(name = "file_count")
    val fileCount: Int = 0, //文件数量
) : Parcelable
