/*
 * Tests the services that other apps call over the bus's RecordSummaryChannel. Before each test, a
 * fake media store is registered under the "media" authority and the test waits until the app has
 * put the channel on the bus. Each test then writes a JSON file into shared storage, adds its path
 * to the fake store, and calls an API and method by name through the bus router, passing that path
 * or a note id. The tests check the returned content and whether the shared file was deleted from
 * the store, and one also checks the stored rows and the posted notification.
 */
package com.transsion.notebook.services

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import androidx.test.core.app.ApplicationProvider
import com.transsion.apiinvoke.invoke.ApiRequest
import com.transsion.apiinvoke.invoke.ApiResponse
import com.transsion.apiinvoke.invoke.TypeValuePair
import com.transsion.apiinvoke.ipc.ParcelRequest
import com.transsion.notebook.R
import com.transsion.notebook.StartupWork
import com.transsion.notebook.module.database.DatabaseHelper
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.oxygenbus.OxygenBus

/**
 * Other apps (the dialer, the assistant) call the services that the app hosts on the bus's
 * RecordSummaryChannel: they share a JSON file through the media store and name it in the call.
 */
@RunWith(RobolectricTestRunner::class)
class RecordSummaryChannelTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private val shared = File(Environment.getExternalStorageDirectory(), "Shared").apply { mkdirs() }

    /** The device's media store, as far as the calls use it: files by path, read and deleted. */
    class MediaFiles : ContentProvider() {
        /**
         * Index i holds the row whose id is i + 1. A delete writes null instead of removing the
         * entry, so later ids still point at the same slot and the list keeps its size.
         */
        val paths = mutableListOf<String?>()

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(arrayOf("_id", "_data")).apply {
                // Ignores the uri and selection text and matches only the first selection argument
                // against the known paths, so args must be non-null. A path that is unknown or
                // already deleted gives an empty cursor. For example, the second shared file sits
                // at index 1 and is returned with _id 2.
                val i = paths.indexOf(args!![0])
                if (i >= 0) addRow(arrayOf<Any>(i + 1L, args[0]))
            }

        /**
         * Maps the id in the uri back to its slot and opens that file read-only. A row that was
         * already deleted holds null, so the !! check fails for it.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(paths[ContentUris.parseId(uri).toInt() - 1]!!), ParcelFileDescriptor.MODE_READ_ONLY)

        /**
         * Clears the slot and always reports one row deleted. This is why a consumed file shows up
         * as null in paths rather than vanishing from the list.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
            paths[ContentUris.parseId(uri).toInt() - 1] = null
            return 1
        }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private lateinit var media: MediaFiles

    @Before
    fun appOnTheBus() {
        // "media" is the MediaStore authority, so the app's media store lookups in these tests
        // reach this provider.
        media = Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        StartupWork.await()
        val end = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for up to 10 seconds. If the channel never appears, setup does not
        // fail here; the first call fails instead.
        while (!OxygenBus.hasChannel(CHANNEL) && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    /** Writes a file into shared storage and into the media store, as the sending app does. */
    private fun share(name: String, text: String) = File(shared, name).apply { writeText(text) }.path.also { media.paths.add(it) }

    /**
     * Parameters are added in the order given. The request is wrapped in a ParcelRequest and sent
     * straight to the router with null as its second argument, and only the response part of the
     * result is returned.
     */
    private fun call(api: String, method: String, vararg args: TypeValuePair<*>): ApiResponse {
        val request = ApiRequest.Builder().channel(CHANNEL).apiName(api).apiMethod(method)
            .apply { args.forEach { addParameter(it) } }.build()
        return OxygenBus.router().invoke(ParcelRequest(request), null).response
    }

    @Test
    fun theAssistantMakesANoteAndReadsItBack() {
        // imagePath is present but empty. Its presence is the only difference from the file in
        // aNoteFileThatCannotBeImportedIsKept.
        val path = share("note.json", JSONObject(mapOf("title" to "Trip", "content" to "Pack the tent", "from" to "ella", "imagePath" to "")).toString())

        val made = call("NotePadApiService", "generateNoteByElla", TypeValuePair.createNoNull(path))
        assertTrue(made.errorMsg, made.isSuccess)
        // On success, the content is the new note's id as an Int. That id is then used to read the
        // note back.
        val id = made.content() as Int
        // The single slot is now null, which means the shared file was deleted from the media
        // store after a successful import.
        assertEquals(listOf(null), media.paths)

        val info = call("NotePadApiService", "getNoteInfo", TypeValuePair.createNoNull(id)).content() as Bundle
        assertEquals(id, info.getInt("id"))
        assertEquals("Trip", info.getString("title"))
    }

    @Test
    fun aNoteFileThatCannotBeImportedIsKept() {
        // Without the imagePath key the import is expected to fail, and the file must stay in the
        // media store.
        val path = share("note.json", JSONObject(mapOf("title" to "Trip", "content" to "Pack the tent", "from" to "ella")).toString())

        call("NotePadApiService", "generateNoteByElla", TypeValuePair.createNoNull(path))
        assertEquals(listOf(path), media.paths)
    }

    @Test
    fun aCallRecordingsSummaryIsSavedAsANoteInTheCallSummaryFolder() {
        // The recording only has to exist as a file; its three bytes carry no meaning.
        val recording = File(shared, "call.amr").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val summary = JSONArray(listOf(mapOf("text" to "Price agreed", "isTodo" to false), mapOf("text" to "Send the contract", "isTodo" to true)))
        // summary is embedded as a JSON string rather than a nested array, and cutOffStatus is the
        // string "false", not a boolean.
        val path = share("summary.json", JSONObject(mapOf(
            "from" to "dialer", "recordPath" to recording.path, "uuid" to "call_5550100_1", "title" to "Call with Ann",
            "audioId" to "77", "summary" to summary.toString(), "asr" to "Hello Ann", "cutOffStatus" to "false"
        )).toString())

        val saved = call("SummaryApiService", "generateSummaryNote", TypeValuePair.createNoNull(path))
        assertTrue(saved.errorMsg, saved.isSuccess)
        val id = saved.content() as Int

        // Joins the note to its category through notegroup so that a single row gives both the
        // note fields and the category type.
        DatabaseHelper(app).readableDatabase.rawQuery(
            "select n.title, n.record_id, n.is_record_insert, n.is_todolist_insert, n.content_search, c.type" +
                " from note_table n join category_table c on c._id = n.notegroup where n._id = ?", arrayOf("$id")
        ).use {
            assertTrue(it.moveToFirst())
            // Expected values are the title, record_id equal to the audioId "77", and both insert
            // flags set to "1".
            assertEquals(listOf("Call with Ann", "77", "1", "1"), (0..3).map { i -> it.getString(i) })
            assertTrue(it.getString(4), it.getString(4).contains("Send the contract") && it.getString(4).endsWith("Hello Ann"))
            // The note's category row is expected to have type 6.
            assertEquals(6, it.getInt(5))
        }
        // The notification is looked up under the note id, so it is expected to have been posted
        // with that id.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)
        assertEquals(app.getString(R.string.call_summary_notification_content), shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(true, call("SummaryApiService", "isSummaryNoteExist", TypeValuePair.createNoNull(id)).content())
    }

    @Test
    fun aCallWithoutItsArgumentGetsTheParameterError() {
        // Called with no parameter, although getNoteInfo takes a note id.
        val answer = call("NotePadApiService", "getNoteInfo")
        assertEquals(ApiResponse.PARAMETER_ERROR, answer.resultCode)
        // The error message names the method, so this string changes if the method is renamed.
        assertEquals("method getNoteInfo invoke type error", answer.errorMsg)
    }

    private companion object {
        /**
         * The same name is used both to wait for the channel and to address every call.
         */
        const val CHANNEL = "RecordSummaryChannel"
    }
}
