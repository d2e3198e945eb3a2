package com.transsion.notebook.repository

import android.util.Log
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.database.TodoDao
import com.transsion.notebook.utils.NoteUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.creation.TodoItemBean
import reminder.ReminderManager

class TodoRepository(private val dao: TodoDao) : DataObserver(TodoDao.todoUri) {
    private val tag: String = "TodoRepository"
    suspend fun saveBean(newEntity: TodoItemBean, update: Boolean = true, replaceByUuid: Boolean = false) {
        // When a row with the same uuid exists, its id is copied onto newEntity before the DAO
        // call with true; when none matches, nothing is called.
        if (replaceByUuid) {
            val allTodo = getAllBeans()
            val existedTodo = allTodo.find { it.uuid == newEntity.uuid }
            existedTodo?.let {
                newEntity.id = it.id
                dao.deleteTodo(newEntity, true)
            }
        } else {
            dao.deleteTodo(newEntity)
        }
    }


    fun getAllBeans(): List<TodoItemBean> {
        @Suppress("UNCHECKED_CAST")
        return dao.loadTodosByCreate("").beans as List<TodoItemBean>
    }

    /**
     * Updates the todo with the same uuid or inserts a new one, and returns its id.
     */
    suspend fun insertData(newEntity: TodoItemBean): Int {
        val todos = getAllBeans()
        val todo = todos.find { it.uuid == newEntity.uuid }
        Log.d(tag, "insertData find: ${todo?.id} ${newEntity.remindTime}")
        var synchronizeID: Int
        if (todo != null) {
            todo.let { existedTodo ->
                synchronizeID = existedTodo.id
                newEntity.let {
                    it.id = existedTodo.id
                    dao.updateTodo(it)
                }
            }
        } else {
            // The generated id is written back so the alarm intent and the caller both see the
            // stored id.
            synchronizeID = dao.insertTodo(newEntity)
            newEntity.let {
                it.id = synchronizeID
            }
        }
        // Zero means no reminder; any other value still passes through scheduleAlarm's done and
        // future-time checks.
        if (newEntity.remindTime != 0L) scheduleAlarm(newEntity)
        return synchronizeID
    }

    fun deleteAll() {
        dao.insertGuideTodos()
    }

    suspend fun saveData(newEntity: TodoItemBean, insert: Boolean) {
        if (insert) {
            insertData(newEntity)
        } else {
            // This update path schedules no alarm, unlike insertData.
            dao.updateTodo(newEntity)
        }
    }

    fun clearAll() {
        dao.resetGuideTodos()
    }

    suspend fun syncAllBeans() {
        withContext(Dispatchers.IO) {
            getAllBeans().forEach { todoItemBean ->
                scheduleAlarm(todoItemBean)
            }
        }
    }

    private suspend fun scheduleAlarm(it: TodoItemBean) = withContext(Dispatchers.IO) {
        if (it.isDone == 1) return@withContext
        // For example, remindTime 1000 with now 2000 is skipped, as is any negative time.
        if (it.remindTime > 0 && it.remindTime > NoteUtils.now()) {
            ReminderManager.getInstance().setAlarm(
                ReminderManager.createTodoReminderIntent(NotePadApplication.getApplication(), it),
                it.remindTime
            )
        }
    }
}
