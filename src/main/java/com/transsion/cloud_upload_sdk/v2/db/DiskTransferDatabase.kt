/*
 * Room database for the upload and download task tables at schema version 1, with one DAO for each
 * table.
 */
package com.transsion.cloud_upload_sdk.v2.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [DiskUploadEntity::class, DiskDownloadEntity::class], version = 1, exportSchema = false
)
abstract class DiskTransferDatabase : RoomDatabase() {
    abstract fun diskUploadDao(): DiskUploadDao
    abstract fun diskDownloadDao(): DiskDownloadDao
}
