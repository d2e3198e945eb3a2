/*
 * Process-wide holder that lazily builds the single Room database, named cloud-disk.db, from the
 * application context returned by Utils.getApp() and hands out its DAOs.
 */
package com.transsion.cloud_client_sdk.db

import androidx.room.Room

import com.transsion.cloud_client_sdk.db.dao.CloudDiskFileDao
import com.transsion.cloud_client_sdk.db.dao.CloudFileCategoryDao
import com.transsion.cloud_client_sdk.db.dao.CloudMoveFileAsyncTaskDao

import com.blankj.utilcode.util.Utils

internal object CloudDiskDatabaseHolder {
    private const val DB_NAME = "cloud-disk.db"

    /**
     * lazy is synchronized by default, so concurrent first callers share one instance. The first
     * access of any DAO property below triggers this build.
     */
    val Database: CloudDiskDatabase by lazy {
        Room.databaseBuilder(
            Utils.getApp(),
            CloudDiskDatabase::class.java, DB_NAME,
        ).build()
    }

    val diskFileDao: CloudDiskFileDao by lazy {
        Database.cloudDiskFileDao()
    }

    val categoryDao: CloudFileCategoryDao by lazy {
        Database.cloudCategoryDao()
    }

    val moveFileAsyncTaskDao: CloudMoveFileAsyncTaskDao by lazy {
        Database.cloudMoveFileAsyncTaskDao()
    }
}
