/*
 * Room database declaration that ties the three entity tables to their DAOs. The four converters
 * are registered at database level, so they apply to every entity and DAO in it. Room generates
 * the concrete implementation.
 */
package com.transsion.cloud_client_sdk.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.transsion.cloud_client_sdk.db.converter.DirInfoConverter
import com.transsion.cloud_client_sdk.db.converter.LocalDateTimeConverter
import com.transsion.cloud_client_sdk.db.converter.StringListConverter
import com.transsion.cloud_client_sdk.db.converter.ThumbnailConverter
import com.transsion.cloud_client_sdk.db.dao.CloudDiskFileDao
import com.transsion.cloud_client_sdk.db.dao.CloudFileCategoryDao
import com.transsion.cloud_client_sdk.db.dao.CloudMoveFileAsyncTaskDao

/**
 * Any entity schema change requires raising version above 7. Because exportSchema is false, no
 * schema file is written for comparing versions.
 */
@Database(
    entities = [
        CloudDiskFile::class,
        CloudFileCategory::class,
        CloudMoveFileAsyncTask::class
    ],
    version = 7, exportSchema = false
)
@TypeConverters(
    DirInfoConverter::class,
    ThumbnailConverter::class,
    StringListConverter::class,
    LocalDateTimeConverter::class
)
abstract class CloudDiskDatabase : RoomDatabase() {

    abstract fun cloudDiskFileDao(): CloudDiskFileDao

    abstract fun cloudCategoryDao(): CloudFileCategoryDao

    abstract fun cloudMoveFileAsyncTaskDao(): CloudMoveFileAsyncTaskDao
}
