/*
 * Binds AiConnectServices inside the test and wraps its binder in the ProviderBase client proxy,
 * so calls reach the service the way another app's would. The caller helper installs a package and
 * sets the binder's calling uid. The service is expected to accept a caller only when it is a
 * system app whose manifest metadata holds the service key. Replies are bundles with an int ret
 * code and a serializable data payload, read through the ret and data helpers.
 */
package com.transsion.notebook.services

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.resources2.ProviderBase
import auth.ResultCode
import com.transsion.notebook.StartupWork
import com.transsion.notebook.beans.dto.AiConnectNoteDataItemDto
import com.transsion.notebook.beans.dto.AiConnectNoteDto
import com.transsion.notebook.beans.dto.AiConnectTodoItemDto
import com.transsion.notebook.beans.dto.AiConnectVerifiedDto
import com.transsion.notebook.module.database.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder

/**
 * Another app binds AiConnectServices and calls it over its binder, as the assistant does: it is
 * authorised when its manifest carries the service's feature key and it is a system app.
 */
@RunWith(RobolectricTestRunner::class)
class AiConnectServicesTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private lateinit var provider: ProviderBase

    @Before
    fun bind() {
        StartupWork.await()
        val binder = Robolectric.buildService(AiConnectServices::class.java).create().get()
            .onBind(Intent().setClassName(app, AiConnectServices::class.java.name))
        // Calls go through the Proxy wrapper around the returned binder rather than to the service
        // object directly.
        provider = ProviderBase.ProviderStub.Proxy(binder)
    }

    /** Installs another app and makes the next binder calls come from it. */
    private fun caller(pkg: String, uid: Int, key: String?, system: Boolean) {
        val info = PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                this.uid = uid
                // The system flag and the metadata key are the two conditions the tests vary.
                flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
                // The key, when given, is stored as metadata under the service's class name; a
                // null key leaves the metadata empty.
                metaData = Bundle().apply { key?.let { putString(AiConnectServices::class.java.name, it) } }
            }
        }
        shadowOf(app.packageManager).installPackage(info)
        shadowOf(app.packageManager).setPackagesForUid(uid, pkg)
        // Binder calls made after this report the given uid, which maps to the package just
        // installed.
        ShadowBinder.setCallingUid(uid)
    }

    private fun Bundle.ret() = getInt("ret")

    @Suppress("UNCHECKED_CAST")
    private fun <T> Bundle.data(): T = apply { classLoader = javaClass.classLoader }.getSerializable("data") as T

    @Test
    fun anAuthorisedAppSearchesNotesAndToDosPageByPage() {
        caller(ASSISTANT, 10077, KEY, system = true)
        val db = DatabaseHelper(app).writableDatabase
        for (i in 1..7) {
            db.insert("note_table", null, ContentValues().apply {
                put("title", "Walk $i"); put("content", "[{text:the orchard path $i}]")
                put("content_search", "Walk $i\nthe orchard path $i")
                put("modify_date", 1_000L * i); put("note_encrypt", 0)
            })
        }
        // An encrypted note that also matches; the expected total of 7 shows that encrypted notes
        // are left out.
        db.insert("note_table", null, ContentValues().apply {
            put("title", "Locked"); put("content", "[{text:orchard}]"); put("content_search", "orchard secret"); put("note_encrypt", 1)
        })
        for (i in 1..3) {
            db.insert("todo_table", null, ContentValues().apply {
                put("todo_content", "Prune orchard row $i"); put("content_search", "Prune orchard row $i")
                put("create_time", 1_000L * i); put("is_todo", 0)
            })
        }

        // Page size 5 and page index 1, which is the second page; the search text differs in case
        // from the stored text.
        val notes = provider.searchNotes(ASSISTANT, 5, 1, "Orchard", 0, 0, "s1", null)
        assertEquals(ResultCode.OK.code, notes.ret())
        assertEquals("s1", notes.getString("sessionId"))
        val page = notes.data<AiConnectNoteDto<AiConnectNoteDataItemDto>>()
        // Seven matches at five per page give two pages, and the second page holds the remaining
        // two.
        assertEquals(listOf(2, 7, 1, 5), listOf(page.pageNumber, page.totalNumber, page.pageIndex, page.pageSize))
        // newest first: page 1 holds the two oldest
        assertEquals(listOf("Walk 2", "Walk 1"), page.entities.map { it.title })
        // hitContent is the line of the searchable text that matches, not the title line.
        assertEquals("the orchard path 2", page.entities[0].hitContent)

        val todos = provider.searchTodos(ASSISTANT, 5, 0, "orchard", 0, 0, "s2", null, "all")
            .data<AiConnectNoteDto<AiConnectTodoItemDto>>()
        assertEquals(3, todos.totalNumber)
        // To-dos come back with the newest created first.
        assertEquals(listOf("Prune orchard row 3", "Prune orchard row 2", "Prune orchard row 1"), todos.entities.map { it.tips })
    }

    @Test
    fun anAuthorisedAppAddsAToDoAndMovesItsReminder() {
        caller(ASSISTANT, 10077, KEY, system = true)
        // Floors now to its minute and adds 60, giving a whole minute an hour ahead: minute
        // 28,000,000 gives 1,680,003,600,000 ms.
        val due = (System.currentTimeMillis() / 60_000 + 60) * 60_000

        val added = provider.addTodo(ASSISTANT, "s3", "Call the plumber", 5_000L, due, 0)
        assertEquals(ResultCode.OK.code, added.ret())
        val id = added.data<AiConnectTodoItemDto>().todoId
        // Because due falls on a whole minute, it is armed unchanged.
        assertEquals(due, shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm?.triggerAtTime)

        val later = due + 3_600_000L
        val updated = provider.updateTodoReminder(ASSISTANT, "s4", id, later, 0)
        assertEquals(ResultCode.OK.code, updated.ret())
        assertEquals(later, updated.data<AiConnectTodoItemDto>().tipsTime)
        // the moved reminder fires at the new time
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        assertEquals(later, alarms.peekNextScheduledAlarm()?.triggerAtTime)
        alarms.fireAlarm(alarms.peekNextScheduledAlarm())
        shadowOf(Looper.getMainLooper()).idle()
        // The fired reminder posts its notification under the to-do id plus 10000.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id + 10000))
        DatabaseHelper(app).readableDatabase.rawQuery(
            "select todo_content, remind_time, is_remind_set from todo_table where _id = ?", arrayOf("$id")
        ).use {
            assertTrue(it.moveToFirst())
            // The row keeps the text, holds the moved time, and has its reminder flag set to 1.
            assertEquals(listOf("Call the plumber", "$later", "1"), listOf(it.getString(0), it.getString(1), it.getString(2)))
        }
    }

    @Test
    fun aReminderMovedForAnUnknownToDoIsRefusedAndArmsNothing() {
        caller(ASSISTANT, 10077, KEY, system = true)
        val later = System.currentTimeMillis() + 3 * 3_600_000L
        // Id 9999 names no stored to-do, so the move is refused with SETTING_ERROR and no alarm is
        // set.
        assertEquals(ResultCode.SETTING_ERROR.code, provider.updateTodoReminder(ASSISTANT, "s6", 9999, later, 0).ret())
        assertNull(shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm())
    }

    @Test
    fun anAppWithoutTheKeyOrNotASystemAppIsRefused() {
        caller("com.example.reader", 10078, null, system = true)
        // A system app without the key is refused both the check and a write.
        assertEquals(ResultCode.UNAUTHORIZED.code, provider.checkAuthorization("com.example.reader", "9").ret())
        assertEquals(ResultCode.UNAUTHORIZED.code, provider.addTodo("com.example.reader", "s", "x", 0, 0, 0).ret())

        caller("com.example.keyed", 10079, KEY, system = false)
        val refused = provider.searchNotes("com.example.keyed", 5, 0, null, 0, 0, "s5", null)
        assertEquals(ResultCode.UNAUTHORIZED.code, refused.ret())
        // A refused reply carries no data payload.
        assertNull(refused.getSerializable("data"))
    }

    @Test
    fun theVersionCheckAnswersTheServiceVersionToACallerThatSupportsIt() {
        caller(ASSISTANT, 10077, KEY, system = true)
        val ok = provider.checkAuthorization(ASSISTANT, "2.5")
        assertEquals(ResultCode.OK.code, ok.ret())
        // Caller version 2.5 is accepted and answered with service API version 1.0; 0.9 and a
        // missing version are refused.
        assertEquals(1.0, ok.data<AiConnectVerifiedDto>().api, 0.0)
        assertEquals(ResultCode.SETTING_ERROR.code, provider.checkAuthorization(ASSISTANT, "0.9").ret())
        assertEquals(ResultCode.SETTING_ERROR.code, provider.checkAuthorization(ASSISTANT, null).ret())
    }

    private companion object {
        const val ASSISTANT = "com.transsion.aivoiceassistant"
        const val KEY = "2024_03_03_ai_feature"
    }
}
