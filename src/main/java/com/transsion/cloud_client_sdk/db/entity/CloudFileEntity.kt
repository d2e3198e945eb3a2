/*
 * Holds one cloud file's metadata and copies it to and from an Android Parcel by hand.
 * writeToParcel writes the fields in constructor order, and Creator.createFromParcel reads them
 * back in that same order, so the two must always be changed together. Each nullable nested object
 * is written after an int flag of 1 or 0. Booleans are written as ints, and the date-times are
 * written as Serializable values.
 */
package com.transsion.cloud_client_sdk.db.entity

import android.os.Parcel
import android.os.Parcelable
import com.transsion.cloud_client_sdk.httpservice.bean.CloudDirInfo
import com.transsion.cloud_client_sdk.httpservice.bean.CloudFileThumbnail
import java.time.LocalDateTime
import kotlinx.parcelize.parcelableCreator

/**
 * createTime and updateTime have no default value and are non-null, so every caller must supply
 * both. The Creator below also depends on them always being present in the parcel.
 */
data class CloudFileEntity(
    val fileId: String,
    val userId: String,
    val name: String,
    var parentId: String,
    val originParentId: String = "",
    val type: String,
    val size: Long = 0,
    var namePath: String = "",
    val idPath: String = "",
    val category: String = "",
    val contentType: String = "",
    var mimeType: String = "",
    val mimeExtension: String = "",
    val thumbnailUrls: CloudFileThumbnail? = null,
    val dirInfo: CloudDirInfo? = null,
    /**
     * 是否隐藏
     */
    val hidden: Boolean = false,
    /**
     * 是否星标收藏
     */
    val starred: Boolean = false,
    /**
     * 是否已删除
     */
    val trashed: Boolean = false,
    /**
     * 文件扩展名（不包含文件名）
     */
    val fileExtension: String = "",
    /**
     * 文件回收站时间
     */
    val trashedTime: LocalDateTime? = null,
    val uploadId: String = "",
    /**
     * 入库时间
     */
    val createTime: LocalDateTime,
    /**
     * 更新时间
     */
    val updateTime: LocalDateTime
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudFileEntity> = Creator()
    }

    class Creator : Parcelable.Creator<CloudFileEntity> {
        override fun createFromParcel(parcel: Parcel): CloudFileEntity {
            // The arguments are positional and must match the write order exactly. Every string
            // read uses !!, so a null in any of those slots throws a NullPointerException instead
            // of producing an entity.
            return CloudFileEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let {
                    // Reads the flag that writeToParcel wrote. A 0 means no thumbnail bytes
                    // follow, so the next read goes straight to the dirInfo flag.
                    if (it == 0) null else parcelableCreator<CloudFileThumbnail>().createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else parcelableCreator<CloudDirInfo>().createFromParcel(parcel)
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readSerializable() as LocalDateTime?,
                parcel.readString()!!,
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as LocalDateTime
            )
        }

        override fun newArray(size: Int): Array<CloudFileEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Adding or moving a write here without the matching read at the same position shifts every
     * later value, for example a string would be read as the size.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeString(userId)
        parcel.writeString(name)
        parcel.writeString(parentId)
        parcel.writeString(originParentId)
        parcel.writeString(type)
        parcel.writeLong(size)
        parcel.writeString(namePath)
        parcel.writeString(idPath)
        parcel.writeString(category)
        parcel.writeString(contentType)
        parcel.writeString(mimeType)
        parcel.writeString(mimeExtension)
        // A present thumbnail writes 1 followed by its own fields. An absent one writes only 0,
        // since the elvis branch runs when let is skipped.
        thumbnailUrls?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        dirInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(if (starred) 1 else 0)
        parcel.writeInt(if (trashed) 1 else 0)
        parcel.writeString(fileExtension)
        parcel.writeSerializable(trashedTime)
        parcel.writeString(uploadId)
        parcel.writeSerializable(createTime)
        parcel.writeSerializable(updateTime)
    }

    /**
     * Returns 0, so no special objects such as file descriptors are reported.
     */
    override fun describeContents(): Int {
        return 0
    }
}
