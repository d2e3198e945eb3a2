/*
 * Defines the schema of the download block table and wraps an SQLiteOpenHelper. Callers reach that
 * table only through one DAO, which is built the first time it is needed.
 */
package com.transsion.cloud_download_sdk.v2.database

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper

import com.transsion.cloud_download_sdk.v2.download.DownloadBlockInfoDao

/**
 * The open helper runs this once, when the database file is first created; SQLite assigns the id
 * column on each insert.
 */
const val CREATE_DOWNLOAD_TABLE = "CREATE TABLE ${TransferDBModel.DownloadDB.table_name} (\n" +
        "            ${TransferDBModel.DownloadDB.id} INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
        "            ${TransferDBModel.DownloadDB.taskId} TEXT,\n" +
        "            ${TransferDBModel.DownloadDB.offset} TEXT,\n" +
        "            ${TransferDBModel.DownloadDB.start} TEXT,\n" +
        "            ${TransferDBModel.DownloadDB.end} TEXT)"

class DatabaseHelper(context: Context, name: String, version: Int) {
    private val dbHelper: SQLiteOpenHelper = DatabaseHelperInternal(context, name, version);

    /**
     * The writable database opens on first access, not when the helper is constructed, and every
     * later access reuses the same DAO.
     */
    val downloadDao: DownloadBlockInfoDao by lazy {
        val db = dbHelper.writableDatabase
        DownloadBlockInfoDao(db)
    }
}
