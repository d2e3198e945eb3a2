/*
 * Builds the shared DiskTransferDatabase lazily and hands out its DAOs. init must run first,
 * because getDatabase reads the lateinit appContext and throws if it was never set.
 */
package com.transsion.cloud_upload_sdk.v2.db

import android.content.Context
import android.util.Log
import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DiskTransferDbHolder {
    private lateinit var appContext: Context
    private var uid = ""
    private const val DB_NAME = "disk-transfer.db"
    internal lateinit var database: DiskTransferDatabase

    /**
     * Synchronized, so that concurrent first calls build only one database instance.
     */
    @Synchronized
    fun getDatabase(): DiskTransferDatabase {
        if (!::database.isInitialized) {
            database = Room.databaseBuilder(
                appContext, DiskTransferDatabase::class.java, "\$$DB_NAME"
            ).build()
            Log.i("DiskTransferDbHolder", "init database, $uid")
        }
        return database
    }

    fun getDiskUploadDao(): DiskUploadDao {
        return getDatabase().diskUploadDao()
    }

    fun getDiskDownloadDao(): DiskDownloadDao {
        return getDatabase().diskDownloadDao()
    }

    fun clearAllData() {
        // Runs on IO because Room rejects this call on the main thread. It is fire-and-forget, so
        // the function returns before the tables are cleared.
        GlobalScope.launch(Dispatchers.IO) {
            Log.i("DiskTransferDbHolder", "clear all tables..")
            getDatabase().clearAllTables()
        }
    }

    fun init(context: Context) {
        // Keeps the application context rather than the caller's, so the holder does not retain an
        // Activity.
        appContext = context.applicationContext
    }
}
