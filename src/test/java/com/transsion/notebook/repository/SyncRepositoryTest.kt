/*
 * Builds a SyncRepository over real DAOs and checks getGuideIds, which here returns the count of
 * notes still waiting for upload. A note stops counting once its sync record is marked synced
 * after its last change, and a stored guide note counts only after the guide-edit flag is set. A
 * second test checks that a uuid's remote-id mapping can be saved again after it was deleted.
 */
package com.transsion.notebook.repository

import com.transsion.notebook.module.database.NoteDaoTest

import com.transsion.component.network.ApiServiceManager
import com.transsion.component.network.CustomHeaderProvider
import com.transsion.component.network.HttpConfig
import com.transsion.notebook.beans.note.NoteContentEntry
import com.transsion.notebook.intelligent.AiBgRepository
import com.transsion.notebook.module.database.AiBgDao
import com.transsion.notebook.module.database.ConfigDao
import com.transsion.notebook.module.database.FolderDao
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.SyncFileDao
import com.transsion.notebook.module.database.SyncInfoDao
import com.transsion.notebook.module.database.SyncUuidMapDao
import com.transsion.notebook.module.database.TodoDao
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.repository.remote.BgApi
import com.transsion.notebook.repository.remote.RemoteDataSource
import com.transsion.notebook.utils.PreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/** The count of records that still wait for the cloud, which the sync screen shows. */
@RunWith(RobolectricTestRunner::class)
class SyncRepositoryTest {

    @Test
    fun aNoteCountsUntilSyncedAndAGuideNoteOnlyOnceEdited() = runBlocking {
        val app = NoteDaoTest.ownCalls()
        val config = object : HttpConfig {
            // A loopback base URL and no custom headers are enough to build the API manager.
            override val baseUrl = "http://127.0.0.1"
            override val customHeaderProvider: CustomHeaderProvider? = null
        }
        val manager = ApiServiceManager(config, null)
        val aiBg = AiBgRepository(RemoteDataSource(manager, manager.getService(BgApi::class.java) as BgApi), AiBgDao(app))
        val syncInfoDao = SyncInfoDao(app)
        // Dispatchers.Unconfined starts coroutines in the calling thread, so work launched by the
        // repositories needs no separate dispatcher.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val repository = SyncRepository(scope,
            NoteRepository(NoteDao(app), FolderDao(), syncInfoDao, aiBg, scope), TodoRepository(TodoDao(app)),
            aiBg, ConfigDao(app), syncInfoDao, SyncFileDao(app), SyncUuidMapDao(app))

        val noteDao = NoteDao(app)
        val guideId = noteDao.insertNote(note("Guide"), 100L)
        noteDao.insertNote(note("Shopping"), 200L)
        // Both new notes count before anything is synced.
        assertEquals(2, repository.getGuideIds())

        // Once its record says synced after the last change, the note no longer counts.
        val record = syncInfoDao.listSyncInfos(0).first { it.dataId != guideId.toLong() }
        record.syncStatus = record.dataType
        // Setting syncTime equal to modifyTime makes the record synced as of its last change.
        record.syncTime = record.modifyTime
        syncInfoDao.updateSyncInfo(record, "test")
        assertEquals(1, repository.getGuideIds())

        // A guide note the user has not edited is not the user's data to back up.
        PreferenceUtils.putStringSet2("note_guide_id", setOf(guideId.toString()))
        // With Shopping synced and the guide unedited, nothing is left to count.
        assertEquals(0, repository.getGuideIds())
        PreferenceUtils.putBoolean2("note_guide_edit", true)
        assertEquals(1, repository.getGuideIds())
    }

    /** After cleanFileRecords deletes a mapping, the next remote id for that uuid is stored. */
    @Test
    fun aRemoteIdSavedAfterItsMappingWasDeletedIsStored() {
        val app = NoteDaoTest.ownCalls()
        SyncUuidMapDao(app).saveRemoteId("note-uuid-1", "remote-1")
        SyncUuidMapDao(app).deleteByUuid("note-uuid-1")
        SyncUuidMapDao(app).saveRemoteId("note-uuid-1", "remote-2")
        // single also fails if the deletion left the old row behind, since two rows would then
        // match the uuid.
        assertEquals("remote-2", SyncUuidMapDao(app).loadAll().single { it.uuid == "note-uuid-1" }.remoteId)
    }

    /**
     * A titled note with an empty content entry, which is enough for insertNote.
     */
    private fun note(title: String) = NoteBean().apply {
        this.title = title
        setContentFromEntry(NoteContentEntry.makeEmptyNoteEntry())
    }
}
