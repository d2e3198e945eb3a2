/*
 * Runs RemoteDataSource against a local NoteApiServer stub. It checks a background lookup by note
 * content, then a lookup by type that excludes the ids already shown. It also checks that a closed
 * server yields null and reports the failure to the error handler.
 */
package com.transsion.notebook.repository.remote

import com.transsion.component.network.ApiException
import com.transsion.component.network.ApiServiceManager
import com.transsion.component.network.CustomHeaderProvider
import com.transsion.component.network.ErrorHandler
import com.transsion.component.network.HttpConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.noteapi.NoteApiServer

/** AI note backgrounds come from the background server through BgApi. */
@RunWith(RobolectricTestRunner::class)
class RemoteDataSourceTest {

    /**
     * Collects every exception that either handler callback receives, so tests can count failures.
     */
    private val errors = mutableListOf<Throwable>()

    private fun source(baseUrl: String): RemoteDataSource {
        val config = object : HttpConfig {
            override val baseUrl = baseUrl
            override val customHeaderProvider: CustomHeaderProvider? = null
        }
        val manager = ApiServiceManager(config, object : ErrorHandler {
            override fun onApiException(exception: ApiException) {
                errors.add(exception)
            }

            override fun onException(exception: Throwable) {
                errors.add(exception)
            }
        })
        return RemoteDataSource(manager, manager.getService(BgApi::class.java) as BgApi)
    }

    @Test
    fun picksBackgroundsForTheNoteAndThenOthersOfTheSameType() = runBlocking {
        // Port 0 lets the stub pick a free port; use closes the server when the block ends.
        NoteApiServer.start(0).use { server ->
            val source = source(server.baseUrl())
            assertEquals("1", source.fetchBgSupportStatus()!!.status)

            val first = source.getBgListByContent("Milk and eggs for breakfast", "note-1")!!
            assertEquals(3, first.typeId)
            assertEquals(server.baseUrl(), first.domain)
            assertEquals(listOf(300, 301), first.bgInfoList.map { it.id })
            // Joins the ids already offered into "300,301", which the type lookup receives so that
            // it returns others.
            val used = first.bgInfoList.joinToString(",") { it.id.toString() }

            val more = source.getBgListByType(first.typeId, used, "note-1")!!
            assertEquals(listOf(302, 303), more.bgInfoList.map { it.id })
            assertTrue(errors.isEmpty())
        }
    }

    @Test
    fun anUnreachableServerGivesNullAndTellsTheErrorHandler() = runBlocking {
        // The server is closed as soon as its URL is read, so the later request finds nothing
        // listening.
        val baseUrl = NoteApiServer.start(0).use { it.baseUrl() }
        assertNull(source(baseUrl).getBgListByContent("a trip", "note-1"))
        // Exactly one error is reported for the failed call.
        assertEquals(1, errors.size)
    }
}
