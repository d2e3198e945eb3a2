/*
 * Reads, counts, updates and deletes rows of the sync data table through the app's
 * ContentResolver, mapping each row onto a SyncInfoLocal. The private query helpers return cursors
 * sorted by modify_time, newest first, and they leave out rows whose note_encrypt is non-zero. The
 * list methods loop getCount() times and call readSyncInfo or readPartialSyncInfo once per pass;
 * each call moves the cursor forward one row, and the list method closes the cursor in a finally
 * block. Updates and deletes find their target row by uuid, while countUnsynced runs a single
 * COUNT(*) query with a filter it builds at run time.
 */
package com.transsion.notebook.module.database

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import com.transsion.notebook.module.database.beans.SyncInfoLocal
import app.log.LogUtils2

class SyncInfoDao(private val context: Context) {
    /**
     * Set once in init. The query paths use ?. on it, so a null resolver gives a null cursor and
     * then an empty list or a count of 0. The update and delete methods call
     * context.getContentResolver() directly instead.
     */
    private var mResolver: ContentResolver? = null
    /**
     * The content Uri for the sync table, shared by every query, update and delete in this class.
     */
    private val uri: Uri = NoteProvider.buildContentUri(TABLE_SYNC_DATA)

    init {
        mResolver = context.contentResolver
    }

    /**
     * The category is passed as a selection argument instead of being joined into the SQL. A null
     * projection returns every column, which readSyncInfo needs.
     */
    private fun queryByCategory(category: Int): Cursor? {
        return mResolver?.query(
            uri, null, "data_category =? and note_encrypt = 0", arrayOf(category.toString()),
            "modify_time desc"
        )
    }

    /**
     * Asks only for the columns that readPartialSyncInfo reads, so _id, data and data_version are
     * not fetched.
     */
    private fun queryPartialByCategory(category: Int?): Cursor? {
        val projection = arrayOf<String>(
            COL_DATA_ID,
            COL_UUID,
            COL_DATA_CATEGORY,
            COL_SYNC_DATA_TYPE,
            COL_SYNC_STATUS,
            COL_SYNC_OPERATE,
            COL_SYNC_TYPE,
            COL_MODIFY_TIME,
            COL_SYNC_TIME
        )
        // The Int is joined straight into the clause, so it needs no quoting; for example,
        // category 3 gives "data_category = 3 and note_encrypt = 0". A null category drops the
        // category filter and matches every unencrypted row.
        val whereClause = if (category != null) COL_DATA_CATEGORY + " = " + category + " and note_encrypt = 0" else "note_encrypt = 0"
        return mResolver?.query(
            uri, projection, whereClause, null,
            "modify_time desc"
        )
    }

    private fun queryAllNotes(): Cursor? {
        return mResolver?.query(
            uri, null, "note_encrypt = 0", null,
            "modify_time desc"
        )
    }

    /**
     * Copies the cursor's next row into local. Only the uuid and data columns are checked for -1,
     * because the other columns are expected from the full-column queries that feed this method.
     * If no row is left, local keeps its default values.
     */
    private fun readSyncInfo(local: SyncInfoLocal, cursor: Cursor) {
        val idIndex = cursor.getColumnIndex(COL_ID)
        val dataIdIndex = cursor.getColumnIndex(COL_DATA_ID)
        val uuidIndex = cursor.getColumnIndex(COL_UUID)
        val jsonDataIndex = cursor.getColumnIndex(COL_DATA)
        val dataCategoryIndex = cursor.getColumnIndex(COL_DATA_CATEGORY)
        val dataTypeIndex = cursor.getColumnIndex(COL_SYNC_DATA_TYPE)
        val dataVersionIndex = cursor.getColumnIndex(COL_DATA_VERSION)
        val syncStatusIndex = cursor.getColumnIndex(COL_SYNC_STATUS)
        val syncOperateIndex = cursor.getColumnIndex(COL_SYNC_OPERATE)
        val syncTypeIndex = cursor.getColumnIndex(COL_SYNC_TYPE)
        val modifyTimeIndex = cursor.getColumnIndex(COL_MODIFY_TIME)
        val syncTimeIndex = cursor.getColumnIndex(COL_SYNC_TIME)
        // The cursor starts before the first row, so the first call reads row 0. Callers depend on
        // this to walk the whole result by calling once per counted row.
        if (cursor.moveToNext()) {
            local.id = cursor.getInt(idIndex)
            local.dataId = cursor.getLong(dataIdIndex)
            if (uuidIndex != -1) {
                local.uuid = cursor.getString(uuidIndex)
            }
            if (jsonDataIndex != -1) {
                local.data = cursor.getString(jsonDataIndex)
            }
            local.dataCategory = cursor.getInt(dataCategoryIndex)
            local.dataType = cursor.getInt(dataTypeIndex)
            local.dataVersion = cursor.getInt(dataVersionIndex)
            local.syncStatus = cursor.getInt(syncStatusIndex)
            local.syncOperate = cursor.getInt(syncOperateIndex)
            local.syncType = cursor.getInt(syncTypeIndex)
            local.modifyTime = cursor.getLong(modifyTimeIndex)
            local.syncTime = cursor.getLong(syncTimeIndex)
        }
    }

    /**
     * Works like readSyncInfo, but every column is checked for -1 before it is read. Columns
     * missing from the partial projection, such as _id, data and data_version, therefore keep
     * local's default values.
     */
    private fun readPartialSyncInfo(local: SyncInfoLocal, cursor: Cursor) {
        val dataIdIndex = cursor.getColumnIndex(COL_DATA_ID)
        val uuidIndex = cursor.getColumnIndex(COL_UUID)
        val dataCategoryIndex = cursor.getColumnIndex(COL_DATA_CATEGORY)
        val dataTypeIndex = cursor.getColumnIndex(COL_SYNC_DATA_TYPE)
        val syncStatusIndex = cursor.getColumnIndex(COL_SYNC_STATUS)
        val syncOperateIndex = cursor.getColumnIndex(COL_SYNC_OPERATE)
        val syncTypeIndex = cursor.getColumnIndex(COL_SYNC_TYPE)
        val modifyTimeIndex = cursor.getColumnIndex(COL_MODIFY_TIME)
        val syncTimeIndex = cursor.getColumnIndex(COL_SYNC_TIME)
        if (cursor.moveToNext()) {
            if (dataIdIndex != -1) {
                local.dataId = cursor.getLong(dataIdIndex)
            }
            if (uuidIndex != -1) {
                local.uuid = cursor.getString(uuidIndex)
            }
            if (dataCategoryIndex != -1) {
                local.dataCategory = cursor.getInt(dataCategoryIndex)
            }
            if (dataTypeIndex != -1) {
                local.dataType = cursor.getInt(dataTypeIndex)
            }
            if (syncStatusIndex != -1) {
                local.syncStatus = cursor.getInt(syncStatusIndex)
            }
            if (syncOperateIndex != -1) {
                local.syncOperate = cursor.getInt(syncOperateIndex)
            }
            if (syncTypeIndex != -1) {
                local.syncType = cursor.getInt(syncTypeIndex)
            }
            if (modifyTimeIndex != -1) {
                local.modifyTime = cursor.getLong(modifyTimeIndex)
            }
            if (syncTimeIndex != -1) {
                local.syncTime = cursor.getLong(syncTimeIndex)
            }
        }
    }

    /**
     * Deletes the row whose uuid matches local.uuid. A null local does nothing, and sourceTag is
     * used only in the log line.
     */
    fun deleteSyncInfo(local: SyncInfoLocal?, sourceTag: String? = null) {
        if (local == null) return
        context.getContentResolver().delete(uri, COL_UUID + "=?", arrayOf<String?>(local.uuid))
        Log.d(
            TAG,
            "updateSyncInfo " + sourceTag + " type: " + local.type() + " dataId : " + local.dataId + " syncOperate " + local.syncOperate + " "
        )
    }

    fun listSyncInfos(category: Int?): MutableList<SyncInfoLocal> {
        // A null category gives the same query as listAllSyncInfos.
        val cursor: Cursor? = if (category != null) {
            this.queryByCategory(category )
        } else {
            this.queryAllNotes()
        }
        val resultList: MutableList<SyncInfoLocal> = ArrayList<SyncInfoLocal>()
        if (cursor != null) {
            try {
                val count = cursor.getCount()
                // Runs exactly getCount() times. Each readSyncInfo call consumes one row, so every
                // row in the result becomes one SyncInfoLocal, in modify_time descending order.
                for (index in 0..<count) {
                    val local = SyncInfoLocal()
                    this.readSyncInfo(local, cursor)
                    resultList.add(local)
                }
            } finally {
                cursor.close()
            }
        }
        return resultList
    }

    fun listAllSyncInfos(): MutableList<SyncInfoLocal> {
        val cursor: Cursor? = this.queryAllNotes()
        val resultList: MutableList<SyncInfoLocal> = ArrayList<SyncInfoLocal>()
        if (cursor != null) {
            try {
                val count = cursor.getCount()
                for (index in 0..<count) {
                    val local = SyncInfoLocal()
                    this.readSyncInfo(local, cursor)
                    resultList.add(local)
                }
            } finally {
                cursor.close()
            }
        }
        return resultList
    }

    /**
     * Counts unencrypted rows that are outside categories 2 and 4 and where sync_status differs
     * from sync_data_type or modify_time is later than sync_time. Guide rows are left out of the
     * count.
     */
    fun countUnsynced(guideDataIds: Set<String>): Int {
        // Guide entries are keyed as "dataId__category"; quotes are doubled to keep the SQL literal intact
        val guideFilter = if (guideDataIds.isNotEmpty()) {
            // For example, the set {"5__0", "7__1"} gives dataKeys 5__0','7__1, which becomes IN
            // ('5__0','7__1'). Only a row whose sync_operate is 1, 2 or 3 and whose key matches is
            // excluded. With an empty set, no guide filter is added.
            val dataKeys = guideDataIds.joinToString("','") { it.replace("'", "''") }
            " AND NOT (" + COL_SYNC_OPERATE + " IN (1,2,3) AND (" +
                    COL_DATA_ID + " || '__' || " + COL_DATA_CATEGORY +
                    ") IN ('" + dataKeys + "'))"
        } else ""
        // For example, a row with sync_status 1, sync_data_type 1, modify_time 200 and sync_time
        // 100 is counted because modify_time is later. trimIndent followed by replacing newlines
        // turns the template into one line of SQL.
        val whereClause = """
            note_encrypt = 0 
            AND (
                $COL_SYNC_STATUS != $COL_SYNC_DATA_TYPE 
                OR $COL_MODIFY_TIME > $COL_SYNC_TIME
            )
            AND $COL_DATA_CATEGORY NOT IN (2, 4) 
            $guideFilter
        """.trimIndent().replace("\n", " ")
        val projection = arrayOf("COUNT(*) as count")
        var count = 0
        // use closes the cursor. COUNT(*) gives one row whose value is in column 0, and count
        // stays 0 when the resolver or the cursor is null.
        mResolver?.query(uri, projection, whereClause, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0)
            }
        }
        return count
    }

    /**
     * 查询部分同步信息列表
     * @return List<SyncInfoLocal> 部分同步信息列表
     */
    fun listPartialSyncInfos(category: Int?): MutableList<SyncInfoLocal> {
        // The objects in the returned list have no id, data or dataVersion values, because the
        // partial query does not fetch those columns.
        val cursor: Cursor? = this.queryPartialByCategory(category)
        val resultList: MutableList<SyncInfoLocal> = ArrayList<SyncInfoLocal>()
        if (cursor != null) {
            try {
                val count = cursor.getCount()
                for (index in 0..<count) {
                    val local = SyncInfoLocal()
                    this.readPartialSyncInfo(local, cursor)
                    resultList.add(local)
                }
            } finally {
                cursor.close()
            }
        }
        return resultList
    }

    /**
     * 根据 uuid 列表查询笔记信息
     * @param uuids 笔记 uuid 列表
     * @return List<SyncInfoLocal> 笔记信息列表
     */
    fun listByUuids(uuids: List<String>?): MutableList<SyncInfoLocal> {
        val resultList: MutableList<SyncInfoLocal> = ArrayList<SyncInfoLocal>()

        // Returns before running a query, so an empty IN () clause is never built.
        if (uuids == null || uuids.isEmpty()) {
            return resultList
        }

        // Matches only rows in category 0. Each uuid has its single quotes doubled before being
        // placed in the IN list, so "a'b" becomes 'a''b'.
        val whereClause =
            COL_DATA_CATEGORY + " = 0" +
                    " and note_encrypt = 0" +
                    " and " + COL_UUID + " IN ('" + uuids.joinToString("','") { it.replace("'", "''") } + "')"

        // Uses the full column set, because readSyncInfo reads _id, data and data_version without
        // checking their indexes.
        val cursor: Cursor? = mResolver?.query(
            uri, null, whereClause, null,
            "modify_time desc"
        )

        if (cursor != null) {
            try {
                val count = cursor.getCount()
                for (index in 0..<count) {
                    val local = SyncInfoLocal()
                    readSyncInfo(local, cursor)
                    resultList.add(local)
                }
            } finally {
                cursor.close()
            }
        }

        return resultList
    }

    /**
     * Writes only sync_data_type, modify_time, sync_status and sync_operate. Columns such as
     * sync_time and data keep their stored values. updateRow is the number of rows matched by
     * uuid, which is 0 if no row has that uuid.
     */
    fun updatePartialSyncInfo(infoLocal: SyncInfoLocal) {
        val values = ContentValues()
        values.put(COL_SYNC_DATA_TYPE, infoLocal.dataType)
        values.put(COL_MODIFY_TIME, infoLocal.modifyTime)
        values.put(COL_SYNC_STATUS, infoLocal.syncStatus)
        values.put(COL_SYNC_OPERATE, infoLocal.syncOperate)

        val updateRow = context.getContentResolver()
            .update(uri, values, COL_UUID + "=?", arrayOf<String?>(infoLocal.uuid))

        LogUtils2.debug(
            TAG,
            "updatePartialSyncInfo type: " + infoLocal.type() +
                    " dataId : " + infoLocal.dataId +
                    " syncOperate " + infoLocal.syncOperate +
                    " dataType " + infoLocal.dataType +
                    " modifyTime " + infoLocal.modifyTime +
                    " updateRow " + updateRow
        )
    }

    /**
     * Overwrites every sync column, data and data_version on the row matched by uuid; data_id,
     * uuid and data_category are not changed. A null local does nothing.
     */
    fun updateSyncInfo(local: SyncInfoLocal?, sourceTag: String?) {
        if (local == null) return
        val values = ContentValues()
        values.put(COL_SYNC_DATA_TYPE, local.dataType)
        values.put(COL_DATA_VERSION, local.dataVersion)
        values.put(COL_DATA, local.data)
        values.put(COL_SYNC_STATUS, local.syncStatus)
        values.put(COL_SYNC_OPERATE, local.syncOperate)
        values.put(COL_SYNC_TYPE, local.syncType)
        values.put(COL_MODIFY_TIME, local.modifyTime)
        values.put(COL_SYNC_TIME, local.syncTime)

        val updateRow = context.getContentResolver()
            .update(uri, values, COL_UUID + "=?", arrayOf<String?>(local.uuid))

        Log.d(
            TAG,
            "updateSyncInfo " + sourceTag + " type: " + local.type() +
                    " dataId : " + local.dataId +
                    " syncOperate " + local.syncOperate +
                    " syncComplete " + local.syncComplete() +
                    " syncTime " + local.syncTime +
                    " updateRow " + updateRow
        )
    }

    /**
     * These names must match the columns the provider exposes for the sync table, because every
     * selection and projection in this class is built from them.
     */
    companion object {
        private const val TAG = "SyncData"
        private const val TABLE_SYNC_DATA = "sync_data_table"
        private const val COL_ID = "_id"
        private const val COL_DATA_ID = "data_id"
        private const val COL_UUID = "uuid"
        private const val COL_DATA = "data"
        private const val COL_DATA_CATEGORY = "data_category"
        private const val COL_SYNC_DATA_TYPE = "sync_data_type"
        private const val COL_DATA_VERSION = "data_version"
        private const val COL_SYNC_STATUS = "sync_status"
        private const val COL_SYNC_OPERATE = "sync_operate"
        private const val COL_SYNC_TYPE = "sync_type"
        private const val COL_MODIFY_TIME = "modify_time"
        private const val COL_SYNC_TIME = "sync_time"
    }
}
