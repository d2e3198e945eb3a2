/*
 * Keeps a record of synced files behind the "sync_file_table" content URI, mapping rows to and
 * from FileBean. getAll reads every row, newest modify_time first, through fillFileBean, which
 * advances the cursor one row per call. Rows are deleted by uuid and updated by matching
 * file_path. Insert returns the new id parsed from the URI the provider hands back, or -1.
 */
package com.transsion.notebook.module.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.transsion.notebook.module.database.beans.FileBean

class SyncFileDao(private val context: Context) {

    private val uri = NoteProvider.buildContentUri("sync_file_table")
    /**
     * Fetched on first use and then reused for every call.
     */
    private val resolver by lazy { context.contentResolver }

    // Moves to the next row and copies it into the bean
    private fun fillFileBean(bean: FileBean, cursor: Cursor) {
        // Indexes are resolved on each call. When there is no next row, the bean is left as it
        // was.
        val idIndex = cursor.getColumnIndex("_id")
        val uuidIndex = cursor.getColumnIndex("uuid")
        val nameIndex = cursor.getColumnIndex("name")
        val urlIndex = cursor.getColumnIndex("url")
        val filePathIndex = cursor.getColumnIndex("file_path")
        val codeIndex = cursor.getColumnIndex("path_codes")
        val categoryIndex = cursor.getColumnIndex("category")
        val modifyTimeIndex = cursor.getColumnIndex("modify_time")
        val fromIndex = cursor.getColumnIndex("_from")
        val sizeIndex = cursor.getColumnIndex("size")
        val statusIndex = cursor.getColumnIndex("status")
        val syncTimeIndex = cursor.getColumnIndex("sync_time")

        if (cursor.moveToNext()) {
            bean.id = cursor.getInt(idIndex)
            bean.uuid = cursor.getString(uuidIndex)
            bean.fileName = cursor.getString(nameIndex)
            bean.fileUrl = cursor.getString(urlIndex)
            bean.category = cursor.getInt(categoryIndex)
            bean.filePath = cursor.getString(filePathIndex)
            bean.pathCodes = cursor.getString(codeIndex)
            // modify_time, size and sync_time are read as longs, and category and status as ints,
            // matching the types put in insert.
            bean.modifyTime = cursor.getLong(modifyTimeIndex)
            bean.fileFrom = cursor.getString(fromIndex)
            bean.fileSize = cursor.getLong(sizeIndex)
            bean.fileStatus = cursor.getInt(statusIndex)
            bean.syncTime = cursor.getLong(syncTimeIndex)
        }
    }

    private fun queryAllOrdered(): Cursor? {
        val sort = "modify_time desc"
        // Gives null only when the resolver is null. The sort puts the latest modify_time first.
        return if (resolver != null) resolver!!.query(uri, null, null, null, sort) else null
    }

    suspend fun deleteByUuid(bean: FileBean) {
        try {
            // Deletes every row with this uuid. A null uuid becomes the text "null" through the
            // concatenation, and any exception is swallowed without logging.
            resolver?.delete(
                uri, "uuid"
                        + "=?", arrayOf("" + bean.uuid)
            )
        } catch (e: Exception) {
        }
    }

    suspend fun getAll(): List<FileBean> {
        val cursor = queryAllOrdered()
        val beans: MutableList<FileBean> = ArrayList()
        cursor?.use {
            // Each fillFileBean call moves one row, so count calls cover every row. use closes the
            // cursor afterwards.
            for (i in 0 until it.count) {
                val bean = FileBean()
                fillFileBean(bean, it)
                beans.add(bean)
            }
        }
        return beans
    }


    suspend fun insert(bean: FileBean): Int {
        val contentValues = ContentValues()
        contentValues.put("uuid", bean.uuid)
        contentValues.put("name", bean.fileName)
        contentValues.put("url", bean.fileUrl)
        contentValues.put("category", bean.category)
        contentValues.put("path_codes", bean.pathCodes)
        contentValues.put("file_path", bean.filePath)
        contentValues.put("modify_time", bean.modifyTime)
        contentValues.put("_from", bean.fileFrom)
        contentValues.put("size", bean.fileSize)
        contentValues.put("status", bean.fileStatus)
        contentValues.put("sync_time", bean.syncTime)
        val resultUri = try {
            resolver?.insert(uri, contentValues)
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
        // The second path segment of the returned URI becomes the id. A null URI or a caught
        // exception gives -1.
        return if (resultUri == null) -1 else resultUri.pathSegments[1].toInt()
    }

    fun updateByPath(bean: FileBean?, filePath: String? = null) {
        // A null bean does nothing.
        if (bean == null) {
            return
        }
        val contentValues = ContentValues()
        contentValues.put("uuid", bean.uuid)
        contentValues.put("name", bean.fileName)
        contentValues.put("url", bean.fileUrl)
        contentValues.put("category", bean.category)
        contentValues.put("path_codes", bean.pathCodes)
        contentValues.put("file_path", bean.filePath)
        contentValues.put("modify_time", bean.modifyTime)
        contentValues.put("_from", bean.fileFrom)
        contentValues.put("size", bean.fileSize)
        contentValues.put("status", bean.fileStatus)
        contentValues.put("sync_time", bean.syncTime)
        // Rows are matched by the bean's own file_path, so all rows sharing that path get the same
        // values. Unlike insert, no exception is caught here, and the changed-row count is
        // dropped.
        resolver.update(
            uri, contentValues,
            "file_path"
                    + "=?", arrayOf(bean.filePath)
        )
    }
}
