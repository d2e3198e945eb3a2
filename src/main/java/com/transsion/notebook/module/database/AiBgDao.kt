/*
 * Reads and writes rows behind the "pic_table" content URI through the content resolver, mapping
 * each row to and from an AiBgBean. Each call to the fill helper advances the cursor by one row.
 * getByPicId therefore reads the first match, and getAll reads every row with the newest add_time
 * first. Delete and update select rows by pic_id, so they touch every row sharing that value.
 * Insert returns the new id taken from the URI the provider hands back, or -1.
 */
package com.transsion.notebook.module.database

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import com.transsion.notebook.module.database.beans.AiBgBean
import com.transsion.notebook.repository.DataObserver

/**
 * The base DataObserver gets the same table URI that the uri field below rebuilds for the resolver
 * calls.
 */
class AiBgDao(private val context: Context)
    : DataObserver(NoteProvider.buildContentUri("pic_table")){

    private val uri = NoteProvider.buildContentUri("pic_table")
    /**
     * Nullable, so the query and delete helpers use safe calls and give null or do nothing when it
     * is null.
     */
    private var resolver: ContentResolver? = context.contentResolver

    // Moves to the next row and copies it into the bean
    private fun fillBean(bean: AiBgBean, cursor: Cursor) {
        // Column indexes are looked up again on each call. If moveToNext finds no row, the bean
        // keeps whatever values it already had.
        val idIndex = cursor.getColumnIndex("_id")
        val uuidIndex =  cursor.getColumnIndex("uuid")
        val picIdIndex = cursor.getColumnIndex("pic_id")
        val picNameIndex = cursor.getColumnIndex("name")
        val picUrlIndex = cursor.getColumnIndex("url")
        val picPathIndex = cursor.getColumnIndex("pic_path")
        val picHashIndex = cursor.getColumnIndex("pic_hash")
        val codeIndex = cursor.getColumnIndex("path_codes")
        val addTimeIndex = cursor.getColumnIndex("add_time")
        val fromIndex = cursor.getColumnIndex("_from")
        val sizeIndex = cursor.getColumnIndex("size")
        val colorIndex = cursor.getColumnIndex("color")
        val statusIndex = cursor.getColumnIndex("status")

        if (cursor.moveToNext()) {
            bean.id = cursor.getInt(idIndex)
            bean.picId = cursor.getInt(picIdIndex)
            bean.picName = cursor.getString(picNameIndex)
            bean.picUrl = cursor.getString(picUrlIndex)
            bean.filePath = cursor.getString(picPathIndex)
            bean.picHash = cursor.getString(picHashIndex)
            bean.pathCodes = cursor.getString(codeIndex)
            bean.addTime = cursor.getString(addTimeIndex)
            bean.picFrom = cursor.getString(fromIndex)
            bean.picSize = cursor.getString(sizeIndex)
            bean.picColor = cursor.getString(colorIndex)
            bean.picStatus = cursor.getString(statusIndex)
        }
    }

    private fun queryByPicId(picId: Int): Cursor? {
        val selection = "pic_id=?"
        val selectionArgs = arrayOf(picId.toString())
        // A null projection returns every column, and the id is bound as text, so 7 becomes "7".
        return resolver?.query(uri, null, selection, selectionArgs, null)
    }

    private fun queryAllOrdered(): Cursor? {
        // Newest add_time first, which sets the order of the list getAll returns.
        val sort = "add_time desc"
        return resolver?.query(uri, null, null, null, sort)
    }

    suspend fun deleteByPicId(bean: AiBgBean) {
        val selection = "pic_id=?"
        val selectionArgs = arrayOf(bean.picId.toString())
        // Removes every row whose pic_id matches, not just one. The deleted count is discarded.
        resolver?.delete(uri, selection, selectionArgs)
    }

    fun getByPicId(bean: Int): AiBgBean? {
        val cursor = queryByPicId(bean)
        val tmpBean = AiBgBean()
        // A null cursor and a query with no match both return null, and the cursor is closed
        // first.
        if (cursor == null || cursor.count == 0) {
            cursor?.close()
            return null
        }
        // Only the first matching row is read, because fillBean advances the cursor once.
        fillBean(tmpBean, cursor)
        cursor.close()
        return tmpBean
    }

    fun getAll(): List<AiBgBean> {
        val cursor = queryAllOrdered()
        val beans: MutableList<AiBgBean> = ArrayList()
        cursor?.use{
            // With count 3 the loop calls fillBean three times, each moving one row, so rows 0, 1
            // and 2 are each copied once. use closes the cursor even if a read throws.
            for (i in 0 until it.count) {
                val bean = AiBgBean()
                fillBean(bean, it)
                beans.add(bean)
            }
        }
        return beans
    }

    suspend fun insert(bean: AiBgBean): Int {
        val values = ContentValues().apply {
            put("pic_id", bean.picId)
            put("uuid", bean.uuid)
            put("name", bean.picName)
            put("url", bean.picUrl)
            put("pic_path", bean.filePath)
            put("pic_hash", bean.picHash)
            put("path_codes", bean.pathCodes)
            put("add_time", bean.addTime)
            put("_from", bean.picFrom)
            put("size", bean.picSize)
            put("color", bean.picColor)
            put("status", bean.picStatus)
        }
        val resultUri: Uri? = try {
            // A provider exception is printed and reported as -1, the same value used for a null
            // URI.
            context.getContentResolver().insert(uri, values)
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
        // The second path segment of the returned URI is parsed as the new id. This parse sits
        // outside the try, so a missing or non-numeric segment throws to the caller.
        return if (resultUri == null) -1 else resultUri.pathSegments[1].toInt()
    }

    fun update(bean: AiBgBean?) {
        // A null bean is ignored without any write.
        if (bean == null) {
            return
        }
        val contentValues = ContentValues()
        contentValues.put("uuid", bean.uuid)
        contentValues.put("pic_id", bean.picId)
        contentValues.put("name", bean.picName)
        contentValues.put("url", bean.picUrl)
        contentValues.put("pic_path", bean.filePath)
        contentValues.put("pic_hash", bean.picHash)
        contentValues.put("path_codes", bean.pathCodes)
        contentValues.put("add_time", bean.addTime)
        contentValues.put("_from", bean.picFrom)
        contentValues.put("size", bean.picSize)
        contentValues.put("color", bean.picColor)
        contentValues.put("status", bean.picStatus)
        // Rows are matched on the bean's own pic_id, so every row sharing it gets the same values.
        // The changed-row count is only logged.
        val updateRow = context.contentResolver.update(uri, contentValues, "pic_id=?", arrayOf(bean.picId.toString()))
        Log.d("AiBgDao", "updateAiBg :  updateRow $updateRow")
    }

    companion object
}
