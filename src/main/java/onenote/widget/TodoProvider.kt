package onenote.widget

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.TextUtils
import app.resources2.ProviderBase
import auth.AuthChecker
import auth.ResultCode
import com.transsion.notebook.beans.dto.AiConnectTodoItemDto
import com.transsion.notebook.module.database.DatabaseHelper
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.TodoDao
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.isSelfOrSystemApp
import mapper.PagedResultMapper
import app.creation.TodoItemBean
import onenote.widget.ResultBundles.buildResult
import reminder.ReminderManager

class TodoProvider(
    private val context: Context,
    private val internalKey: String,
    private val internalVersion: String
) : ProviderBase.ProviderStub() {
    /**
     * Opened on the first call that touches the database and reused by every later call. The
     * helper gets the application context rather than the provider's context.
     */
    private val database: SQLiteDatabase by lazy {
        DatabaseHelper(context.applicationContext).writableDatabase
    }

    private fun scheduleReminder(todoItem: TodoItemBean?, context: Context) {
        // A negative id covers the -1 that a failed insert in addTodo leaves, so no alarm is
        // touched for a row that was never written.
        if (todoItem == null || todoItem.id < 0) {
            return
        }
        try {
            val intent = ReminderManager.createTodoReminderIntent(context, todoItem)
            // For example, now 1000 and remindTime 5000 arm the alarm, while remindTime 0 gives a
            // negative difference and cancels it.
            if (todoItem.isDone != 1 && (todoItem.remindTime - NoteUtils.now() > 0)) {
                ReminderManager.getInstance().setAlarm(intent, todoItem.remindTime)
            } else {
                ReminderManager.getInstance().cancelAlarm(intent)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * An authorized package gets AuthChecker's version check against internalVersion. Any other
     * package gets UNAUTHORIZED with a null sessionId.
     */
    override fun checkAuthorization(pkgName: String?, maxSupportVersionCode: String?): Bundle {
        return if (AuthChecker.isAuthorized(pkgName, internalKey)) {
            AuthChecker.checkVersion(maxSupportVersionCode, internalVersion)
        } else {
            buildResult(
                null,
                ResultCode.UNAUTHORIZED.code,
                "UNAUTHORIZED",
                null
            )
        }
    }

    override fun updateTodoReminder(
        packageName: String?,
        sessionId: String?,
        todoId: Int,
        remindTime: Long,
        isTodo: Int
    ): Bundle {
        if (AuthChecker.isAuthorized(packageName, internalKey) && (context.isSelfOrSystemApp())
        ) {
            val cursor = database.rawQuery("select * from todo_table where _id = $todoId", null)
            var content = ""
            var storedRemindTime: Long = 0
            var done = 0
            val res = cursor.use {
                // No matching row makes the block yield false, which becomes SETTING_ERROR with
                // "UPDATE ERROR".
                if (cursor.count > 0) {
                    val item = TodoItemBean()
                    // The content is taken from the stored row, since this call does not change
                    // it.
                    TodoDao.readTodo(item, cursor)
                    content = item.todoContent
                    done = isTodo
                    val contentValues = ContentValues()
                    // A remindTime of zero or below clears the reminder by storing 0 with
                    // is_remind_set 0.
                    if (remindTime > 0) {
                        contentValues.put("remind_time", remindTime)
                        contentValues.put("is_remind_set", 1)
                    } else {
                        contentValues.put("remind_time", 0)
                        contentValues.put("is_remind_set", 0)
                    }
                    // The caller's isTodo is stored here and is also used as the done flag for the
                    // alarm and the reply status.
                    contentValues.put("is_todo", isTodo)
                    database.update(
                        "todo_table",
                        contentValues,
                        "_id = ?",
                        arrayOf(todoId.toString()))
                    // The alarm follows the stored time and state, as addTodo arms it.
                    storedRemindTime = contentValues.getAsLong("remind_time")
                    // For example, a remindTime of -5 was stored as 0, so the item carries 0 and
                    // scheduleReminder cancels the alarm.
                    item.remindTime = storedRemindTime
                    item.isDone = isTodo
                    scheduleReminder(item, context)
                    true
                } else {
                    false
                }
            }
            return if (res) {
                // The reply reports the stored time, not the raw argument.
                val dto = AiConnectTodoItemDto(todoId, content, storedRemindTime, status = done)
                buildResult(sessionId, ResultCode.OK.code, "", dto)
            } else {
                buildResult(
                    sessionId,
                    ResultCode.SETTING_ERROR.code,
                    "UPDATE ERROR",
                    null
                )
            }
        } else {
            return buildResult(
                sessionId,
                ResultCode.UNAUTHORIZED.code,
                "UNAUTHORIZED",
                null
            )
        }
    }

    override fun addTodo(
        packageName: String?,
        sessionId: String?,
        content: String?,
        createTime: Long,
        remindTime: Long,
        isTodo: Int
    ): Bundle {
        if (AuthChecker.isAuthorized(packageName, internalKey) && (context.isSelfOrSystemApp())
        ) {
            // The bean mirrors the inserted columns so that scheduleReminder sees the same time
            // and done state as the row.
            val todo = TodoItemBean()
            todo.todoContent = content
            todo.createTime = createTime
            todo.remindTime = remindTime
            todo.contentSearch = content
            todo.viewType = 1
            todo.isDone = isTodo

            val values = ContentValues()
            values.put("todo_content", content)
            values.put("create_time", createTime)
            // When remindTime is zero or below, both reminder columns are left out of the insert.
            if (remindTime > 0) {
                values.put("remind_time", remindTime)
                values.put("is_remind_set", 1)
            }
            values.put("content_search", content)
            values.put("is_todo", isTodo)
            values.put("view_type", 1)
            // SQLiteDatabase.insert returns the new row id or -1 on failure. The id is narrowed to
            // Int.
            val row = database.insert("todo_table", null, values).toInt()
            todo.id = row
            scheduleReminder(todo, context)
            // Unlike updateTodoReminder, the reply echoes the raw remindTime argument.
            val dto = AiConnectTodoItemDto(row, content, remindTime, status = isTodo)
            return buildResult(
                sessionId,
                ResultCode.OK.code,
                "",
                dto
            )
        } else {
            return buildResult(
                sessionId,
                ResultCode.UNAUTHORIZED.code,
                "UNAUTHORIZED",
                null
            )
        }
    }

    /**
     * Pages through note_table rows whose note_encrypt is 0, optionally matching a keyword in
     * content_search or title. Results are ordered by top flag, top time and modify date.
     */
    override fun searchNotes(
        packageName: String?,
        limit: Int,
        page: Int,
        keyword: String?,
        startDay: Long,
        dayCount: Int,
        sessionId: String?,
        extra: String?
    ): Bundle {
        // A limit of 1 or less falls back to pages of 5.
        val pageSize = if (limit <= 1) 5 else limit
        if (AuthChecker.isAuthorized(packageName, internalKey) && (context.isSelfOrSystemApp())
        ) {
            // Both bounds are strict. The upper bound is applied only when startDay and dayCount
            // are both positive: 86400000 ms is one day, so dayCount 3 ends 259200000 ms after
            // startDay.
            val timeFilter = if (startDay > 0) " AND modify_date > $startDay" else ""
            val endTimeFilter = if (startDay > 0 && dayCount > 0) " AND modify_date < " + (startDay + 86400000L * dayCount) else ""

            // The offset is pageSize * page, so pages count from zero: pageSize 5 and page 2 give
            // LIMIT 5 OFFSET 10.
            val limitClause =
                " LIMIT $pageSize OFFSET " + pageSize * page
            // The keyword is bound as an argument, not concatenated into the SQL
            var args: Array<String>? = null
            // Two placeholders need the pattern twice. Without a keyword, args stays null and the
            // SQL has no placeholders.
            val filter = if (!keyword.isNullOrEmpty()) {
                if (!keyword.contains("_") && !keyword.contains("%")) {
                    args = arrayOf("%$keyword%", "%$keyword%")
                    "note_table WHERE note_encrypt= 0 $timeFilter $endTimeFilter and (content_search like ? or title like ?) order by is_top desc , top_time desc , modify_date  desc "
                } else {
                    // For example, "50%" becomes 50\%, bound as %50\%%, and ESCAPE '\' makes the
                    // inner % match literally.
                    val escaped = keyword.replace("_", "\\_").replace("%", "\\%")
                    args = arrayOf("%$escaped%", "%$escaped%")
                    "note_table WHERE note_encrypt= 0 $timeFilter $endTimeFilter and (content_search like ? ESCAPE '\\' or title like ? ESCAPE '\\') order by is_top desc , top_time desc , modify_date  desc "
                }
            } else {
                "note_table WHERE note_encrypt= 0 $timeFilter $endTimeFilter order by is_top desc , top_time desc , modify_date  desc "
            }
            // The count query reuses the same filter and args but omits LIMIT, so it counts every
            // match across all pages.
            val sql = "select * from $filter$limitClause"
            val countSql = "select count(1) from $filter"
            val dataList = ArrayList<Any>()
            database.rawQuery(sql, args).use { cursor ->
                for (i in 0 until cursor.count) {
                    val note = NoteBean()
                    NoteDao.readNote(note, cursor)
                    val dto = PagedResultMapper.mapNote(note, keyword)
                    dataList.add(dto)
                }
            }
            // count stays 0 if the count query returns no row.
            var count = 0
            database.rawQuery(countSql, args).use { cursor ->
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0)
                }
            }
            // This is a ceiling division: for example, 12 matches with pageSize 5 give 3 pages,
            // and 10 give 2.
            val pages = if (count == 0) 0 else if (count <= pageSize) 1 else if (count % pageSize == 0) count / pageSize else count / pageSize + 1

            // The requested page is passed through as is, even when it lies past the last page.
            val dto = PagedResultMapper.buildPage(pages, count, page, pageSize, dataList)
            return buildResult(
                sessionId,
                ResultCode.OK.code,
                "",
                dto
            )
        } else {
            return buildResult(
                sessionId,
                ResultCode.UNAUTHORIZED.code,
                "UNAUTHORIZED",
                null
            )
        }
    }

    override fun searchTodos(
        packageName: String?,
        limit: Int,
        page: Int,
        keyword: String?,
        startDay: Long,
        dayCount: Int,
        sessionId: String?,
        extra: String?,
        status: String?
    ): Bundle {
        val pageSize = if (limit <= 1) 5 else limit
        if (AuthChecker.isAuthorized(packageName, internalKey) && (context.isSelfOrSystemApp())
        ) {
            // A null, empty or "all" status disables the is_todo filter. Any other value keeps
            // only rows with is_todo 1.
            val isAll = TextUtils.isEmpty(status) || "all" == status
            // Unlike the note search, both create_time bounds are inclusive.
            val timeFilter = if (startDay > 0) " AND create_time >= $startDay " else ""
            val endTimeFilter = if (startDay > 0 && dayCount > 0) " AND create_time <= ${startDay + 86400000L * dayCount} " else ""
            val todoFilter = if (isAll) "" else "AND is_todo = 1"
            val limitClause =
                " limit $pageSize offset " + pageSize * page
            // The keyword is bound as an argument, not concatenated into the SQL
            var args: Array<String>? = null
            val filter = if (!keyword.isNullOrEmpty()) {
                if ((keyword.contains("_") || keyword.contains("%"))) {
                    val escaped = keyword.replace("_", "\\_").replace("%", "\\%")
                    args = arrayOf("%$escaped%")
                    "todo_table WHERE content_search like ? ESCAPE '\\' $timeFilter $endTimeFilter $todoFilter ORDER BY remind_time desc, create_time DESC "
                } else {
                    args = arrayOf("%$keyword%")
                    "todo_table WHERE content_search like ? $timeFilter $endTimeFilter $todoFilter ORDER BY remind_time desc, create_time DESC "
                }
            } else {
                "todo_table WHERE 1=1 $timeFilter $endTimeFilter $todoFilter ORDER BY remind_time desc, create_time DESC "
            }
            val sql = "select * from $filter$limitClause"
            val countSql = "select count(1) from $filter"
            val dataList = ArrayList<Any>()
            database.rawQuery(sql, args).use { cursor ->
                for (i in 0 until cursor.count) {
                    val todo = TodoItemBean()
                    TodoDao.readTodo(todo, cursor)
                    val dto = PagedResultMapper.mapTodo(todo, keyword)
                    dataList.add(dto)
                }
            }
            var count = 0
            database.rawQuery(countSql, args).use { cursor ->
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0)
                }
            }
            // Same ceiling division as in searchNotes: 7 matches with pageSize 5 give 2 pages.
            val pages = if (count == 0) 0 else if (count <= pageSize) 1 else if (count % pageSize == 0) count / pageSize else count / pageSize + 1

            val dto = PagedResultMapper.buildPage(pages, count, page, pageSize, dataList)

            return buildResult(
                sessionId,
                ResultCode.OK.code,
                "",
                dto
            )
        } else {
            return buildResult(
                sessionId,
                ResultCode.UNAUTHORIZED.code,
                "UNAUTHORIZED",
                null
            )
        }
    }
}
