/*
 * Reads and writes the per-task block rows of the download block table through a database that
 * DatabaseHelper supplies. Rows are inserted as a batch, fetched by task id, updated one at a time
 * by row id, and removed together by task id. Updates need the row id, so callers must keep the
 * ids that insert returns or read rows back with getAll.
 */
package com.transsion.cloud_download_sdk.v2.download

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.transsion.cloud_download_sdk.v2.database.TransferDBModel

class DownloadBlockInfoDao internal constructor(private val db: SQLiteDatabase) {


    /**
     * Removes every block row of the task in one statement; a task with no rows leaves the table
     * as it was.
     */
    fun delete(taskId: String) {
        db.delete(
            TransferDBModel.DownloadDB.table_name,
            "${TransferDBModel.DownloadDB.taskId}=?",
            arrayOf(taskId)
        )
    }

    /**
     * getColumnIndex can return -1, but every column read here exists in the table that
     * CREATE_DOWNLOAD_TABLE creates.
     */
    @SuppressLint("Range")
    fun getAll(taskId: String): List<DownloadBlockInfo> {
        val infoList = mutableListOf<DownloadBlockInfo>()
        val cursor = db.query(
            TransferDBModel.DownloadDB.table_name,
            null,
            "${TransferDBModel.DownloadDB.taskId}=?",
            arrayOf(taskId),
            null,
            null,
            null
        )
        cursor?.apply {
            // An empty result makes moveToFirst false, so the method returns an empty list.
            if (moveToFirst()) {
                do {
                    val info = DownloadBlockInfo()
                    info.id = getInt(getColumnIndex(TransferDBModel.DownloadDB.id))
                    info.taskId = getString(getColumnIndex(TransferDBModel.DownloadDB.taskId))
                    info.offset = getLong(getColumnIndex(TransferDBModel.DownloadDB.offset))
                    info.start = getLong(getColumnIndex(TransferDBModel.DownloadDB.start))
                    info.end = getLong(getColumnIndex(TransferDBModel.DownloadDB.end))
                    infoList.add(info)
                } while (moveToNext())
            }
            close()
        }
        return infoList
    }

    /**
     * Inserts each row on its own, with no transaction around the batch. The returned ids follow
     * input order, and SQLite reports a failed row as -1. The entity's id field is neither written
     * nor set.
     */
    fun insert(infos: List<DownloadBlockInfo>): List<Long> {
        val rowIds = mutableListOf<Long>()
        infos.forEach { entity ->
            val values = ContentValues().apply {
                put(TransferDBModel.DownloadDB.taskId, entity.taskId)
                put(TransferDBModel.DownloadDB.offset, entity.offset)
                put(TransferDBModel.DownloadDB.start, entity.start)
                put(TransferDBModel.DownloadDB.end, entity.end)
            }
            val rowId = db.insert(TransferDBModel.DownloadDB.table_name, null, values)
            rowIds.add(rowId)
        }
        return rowIds
    }

    //更新数据
    fun update(info: DownloadBlockInfo) {
        val values = ContentValues().apply {
            put(TransferDBModel.DownloadDB.offset, info.offset)
            put(TransferDBModel.DownloadDB.start, info.start)
            put(TransferDBModel.DownloadDB.end, info.end)
        }
        db.update(
            TransferDBModel.DownloadDB.table_name,
            values,
            "${TransferDBModel.DownloadDB.id}=?",
            arrayOf(info.id.toString())
        )
    }
}
