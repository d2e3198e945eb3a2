/*
 * Supplies the SQLiteOpenHelper behind DatabaseHelper: it creates the download block table when
 * the database is first made, and onUpgrade leaves the existing table unchanged when the version
 * rises.
 */
package com.transsion.cloud_download_sdk.v2.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class DatabaseHelperInternal(context: Context, name: String, version: Int) :
    SQLiteOpenHelper(context, name, null, version) {

    // 创建表
    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_DOWNLOAD_TABLE)
    }

    // 当数据库版本更新时，可在此处执行升级操作
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }
}
