package com.transsion.notebook.module.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.database.beans.ConfigInfo
import com.transsion.notebook.module.thread.ThreadPoolManager
import com.transsion.notebook.repository.DataObserver
import com.transsion.notebook.utils.AppScope
import com.transsion.notebook.utils.PreferenceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfigDao(private val context: Context) : DataObserver(configUri) {

    /**
     * No filter or sort is applied. A null cursor gives an empty list, and an exception during
     * reading keeps the rows filled so far.
     */
    fun queryAll(): List<ConfigInfo> {
        val cursor = context.contentResolver.query(configUri, null, null, null, null)
        val result = arrayListOf<ConfigInfo>()
        if (cursor == null) {
            return result
        }
        try {
            // fillConfigInfo advances the cursor once per call, so count calls visit each row
            // once.
            for (i in 0 until cursor.count) {
                val info = ConfigInfo()
                fillConfigInfo(info, cursor)
                result.add(info)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            cursor.close()
        }
        return result
    }

    // Moves to the next row and copies it into the info
    private fun fillConfigInfo(info: ConfigInfo, cursor: Cursor) {
        // If a column is absent, getColumnIndex returns -1 and the later get call throws, which
        // queryAll's catch absorbs.
        val idIndex = cursor.getColumnIndex("_id")
        val eventIndex = cursor.getColumnIndex("event_key")
        val valueIndex = cursor.getColumnIndex("event_value")
        val uuidIndex = cursor.getColumnIndex("uuid")
        if (cursor.moveToNext()) {
            info.id = cursor.getInt(idIndex)
            info.eventKey = cursor.getString(eventIndex)
            // event_value is read as an int here, while getOrderType reads the same column as a
            // string and compares it with "0".
            info.eventvalue = cursor.getInt(valueIndex)
            info.uuid = cursor.getString(uuidIndex)
        }
    }

    fun initDefaults(isCache: Boolean) {
        // Returns at once, because the check and the inserts run later on the IO dispatcher.
        // Callers cannot rely on the defaults existing right after this call.
        AppScope.getAppScope().launch(Dispatchers.IO) {
            val list = queryAll()
            var exist = list.firstOrNull { it.eventKey == "todo_order" }
            if (exist == null) {
                exist = ConfigInfo()
                exist.eventKey = "todo_order"
                exist.eventvalue = PreferenceUtils.getInt("order_type", 0)
                insert(exist)
            }
            // This lookup reuses the list read before the first insert rather than querying again.
            exist = list.firstOrNull { it.eventKey == "note_list" }
            if (exist == null) {
                exist = ConfigInfo()
                exist.eventKey = "note_list"
                exist.eventvalue = 0
                insert(exist)
            }
        }
    }

    suspend fun insert(info: ConfigInfo): Int {
        val values = ContentValues(2)
        values.put("event_key", info.eventKey)
        values.put("event_value", info.eventvalue)
        values.put("uuid", info.uuid)
        val resultUri = try {
            context.contentResolver.insert(configUri, values)
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
        // Same id rule as the other inserts: -1 for a null URI or a caught exception, otherwise
        // the second path segment parsed as an int.
        return if (resultUri == null) -1 else resultUri.pathSegments[1].toInt()
    }

     suspend fun updateValue(info: ConfigInfo): Int {
        // The whole table is read to find the row with this key. If no row has the key, exist is
        // null, the comparison fails, and the update runs and matches zero rows.
        val infos = queryAll()
        val exist = infos.firstOrNull { it.eventKey == info.eventKey }
        // For example, stored 1 and new 1 return 0 with no write, while stored 1 and new 0 go on
        // to the update and return the changed-row count.
        if (exist?.eventvalue == info.eventvalue) {
            return 0;
        }
        val values = ContentValues(2)
        values.put("event_value", info.eventvalue)
        values.put("uuid", info.uuid)
        // Only event_value and uuid are written, and rows are matched by event_key. An exception
        // gives -1.
        return try {
            context.contentResolver.update(
                configUri, values,
                "event_key =? ",
                arrayOf(info.eventKey)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
    }

    companion object {
        val configUri = NoteProvider.buildContentUri("config_table")

        @JvmStatic
        fun setOrderType(ctx: Context, orderType: Int) {
            // Runs on a pool thread and returns at once, and errors are only printed. The value is
            // stored as text, so 1 becomes "1".
            ThreadPoolManager.getInstance().execute {
                val values = ContentValues().also {
                    it.put("event_value", orderType.toString())
                }
                try {
                    ctx.contentResolver.update(configUri, values, "event_key=?",
                        arrayOf("todo_order"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun getOrderType(ctx: Context): Int {
            var orderType = 0
            // A null cursor returns the default 0.
            val cursor = ctx.contentResolver.query(configUri, null,
                "event_key=?", arrayOf("todo_order"), null) ?: return orderType
            if (cursor.moveToNext()) {
                val orderValue = cursor.getString(cursor.getColumnIndex("event_value"))
                // Any stored text other than "0" maps to 1, so "2" also gives 1.
                orderType = if ("0" == orderValue) 0 else 1
                cursor.close()
            } else {
                cursor.close()
                orderType = PreferenceUtils.getInt("order_type", 0)
                AppScope.getAppScope().launch(Dispatchers.IO) {
                    val values = ContentValues().also {
                        it.put("event_key", "todo_order")
                        it.put("event_value",
                            PreferenceUtils.getInt("order_type", 0))
                        it.put("uuid", "todo_order")
                    }
                    try {
                        NotePadApplication.getApplication().contentResolver?.insert(configUri, values)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return orderType
        }
    }
}
