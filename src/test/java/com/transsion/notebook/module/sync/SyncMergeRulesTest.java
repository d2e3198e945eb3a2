/*
 * Drives the app's SyncDataProcessor directly, with no server, to check how records saved during
 * one download round merge. A later record of a note replaces an earlier one only when its time is
 * newer. A note that waits for its picture stops waiting once a later record of the round deletes
 * it. Of two cloud copies of one note, the older is sent back for deletion under its own remote
 * id. record builds each RecordsInfo around a SyncEntry that holds the serialized note. Records go
 * in through saveDataFromCloud, whose callback receives any upload they cause, and finishRound
 * then closes the round.
 */
package com.transsion.notebook.module.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.transsion.cloud_client_sdk.CloudSDKManager;
import com.transsion.cloud_download_sdk.info.RecordsInfo;
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadDataInfo;
import com.transsion.notebook.beans.note.NoteContentEntry;
import com.transsion.notebook.beans.note.PicEntry;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.module.database.beans.SyncEntry;
import com.transsion.notebook.module.sync.data.SyncDataProcessor;
import com.transsion.notebook.module.sync.synnew.SyncManager;
import com.transsion.notebook.utils.ContentParseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How the records of one download round merge before they reach the notes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CloudDevice.CloudServerFeature.class)
public class SyncMergeRulesTest {

    /**
     * The same time goes into the entry and into the record's operateTime, so a test sets one time
     * for each record.
     */
    private static RecordsInfo record(String uuid, String remoteId, String title, long time) {
        NoteBean note = new NoteBean();
        note.setUUID(uuid);
        note.setTitle(title);
        // An empty content entry gives the note content with no attachment.
        note.setContentFromEntry(NoteContentEntry.makeEmptyNoteEntry());
        SyncEntry entry = new SyncEntry(uuid, 0, 1, 1, 0, 0, 0, time,
                ContentParseUtils.toJsonString(note), null, null, 0, null);
        RecordsInfo record = new RecordsInfo();
        record.id = remoteId;
        record.operateTime = time;
        record.jsonBody = ContentParseUtils.wrapAsJsonObject(entry);
        return record;
    }

    /**
     * Returns the flag that finishDownloadRound passes to its callback; it stays false if the
     * callback never runs.
     */
    private static boolean finishRound(SyncDataProcessor processor) throws InterruptedException {
        // A one-element array lets the lambda on the round's thread set the result, and the join
        // below makes that write visible here.
        boolean[] allSaved = new boolean[1];
        // The round runs off the main thread, as the app runs it, and the main thread keeps
        // running what is posted to it meanwhile.
        Thread round = new Thread(() -> {
            try {
                // runBlocking supplies the continuation that the suspending finishDownloadRound
                // needs.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                        processor.finishDownloadRound(saved -> {
                            allSaved[0] = saved;
                            return Unit.INSTANCE;
                        }, cont));
            } catch (InterruptedException ignored) {
            }
        });
        round.start();
        // Idling the main looper between 20 ms joins lets anything the round posts to the main
        // thread run while the test thread waits for the round.
        while (round.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            round.join(20);
        }
        return allSaved[0];
    }

    @Test
    public void aNoteDeletedOnALaterPageNoLongerWaitsForItsPicture() throws InterruptedException {
        Context app = NoteDaoTest.ownCalls();
        SyncDataProcessor processor = SyncManager.INSTANCE.getDataRepository();
        // The processor is a shared instance, so it is reset to keep state from other rounds out
        // of this one.
        processor.resetSyncState();
        NoteBean note = new NoteBean();
        note.setUUID("note-3");
        NoteContentEntry content = NoteContentEntry.makeEmptyNoteEntry();
        // lake.png is never written, so the first round reports false while the note waits for its
        // picture.
        content.getContentList().add(new PicEntry(new File(app.getExternalFilesDir("Picture"), "lake.png").getPath(), null));
        note.setContentFromEntry(content);
        SyncEntry entry = new SyncEntry("note-3", 0, 3, 1, 0, 0, 0, 100L,
                ContentParseUtils.toJsonString(note), null, null, 0, null);
        RecordsInfo lake = record("note-3", "r3", "Lake", 100L);
        lake.jsonBody = ContentParseUtils.wrapAsJsonObject(entry);
        processor.saveDataFromCloud(lake, info -> Unit.INSTANCE);
        assertFalse(finishRound(processor));

        // Operate 3 turns the next record into a deletion of the same note, under the same remote
        // id r3.
        entry.setSyncOperate(3);
        // Time 200 is later than the first record's 100, so this record replaces the one that
        // waits for the picture.
        RecordsInfo deleted = record("note-3", "r3", "Lake", 200L);
        deleted.jsonBody = ContentParseUtils.wrapAsJsonObject(entry);
        processor.saveDataFromCloud(deleted, info -> Unit.INSTANCE);
        // With the note deleted, nothing waits for lake.png any more, and the round reports
        // everything saved.
        assertTrue(finishRound(processor));
    }

    @Test
    public void theNewestRecordOfANoteWinsAndLaterOnesNoNewerAreDropped() throws InterruptedException {
        Context app = NoteDaoTest.ownCalls();
        SyncDataProcessor processor = SyncManager.INSTANCE.getDataRepository();

        // Trace: Old at 100 is kept, Newer at 200 replaces it, Same time at 200 is not newer and
        // is dropped, and Older at 150 is dropped, so Newer is saved.
        processor.saveDataFromCloud(record("note-1", "r1", "Old", 100L), info -> Unit.INSTANCE);
        processor.saveDataFromCloud(record("note-1", "r1", "Newer", 200L), info -> Unit.INSTANCE);
        processor.saveDataFromCloud(record("note-1", "r1", "Same time", 200L), info -> Unit.INSTANCE);
        processor.saveDataFromCloud(record("note-1", "r1", "Older", 150L), info -> Unit.INSTANCE);
        // The round's result is not checked here; only the stored note is.
        finishRound(processor);

        assertEquals("Newer", new NoteDao(app).getNoteByUuid("note-1").getTitle());
    }

    @Test
    public void ofTwoCloudCopiesOfANoteTheOlderIsDeletedByItsOwnId() {
        NoteDaoTest.ownCalls();
        SyncDataProcessor processor = SyncManager.INSTANCE.getDataRepository();
        // Both records share the uuid note-2 but carry different remote ids, like two cloud copies
        // of one note.
        RecordsInfo older = record("note-2", "copy-1", "Old", 100L);
        RecordsInfo newer = record("note-2", "copy-2", "New", 200L);
        // The download manager keeps the page's ids before the records are saved.
        CloudSDKManager.getInstance().mDownloadManager.downloadCore("4", List.of(older, newer), null, null, null, false);
        List<PreUploadDataInfo> sent = new ArrayList<>();
        // The older copy's callback ignores what it gets, so only uploads caused by saving the
        // newer copy are counted.
        processor.saveDataFromCloud(older, info -> Unit.INSTANCE);
        processor.saveDataFromCloud(newer, info -> {
            sent.add(info);
            return Unit.INSTANCE;
        });

        // Saving the newer copy gives exactly one upload: a deletion with operate 3, addressed by
        // the older copy's remote id copy-1 and not by the uuid.
        assertEquals(1, sent.size());
        assertEquals("copy-1", sent.get(0).getId());
        assertEquals(3, sent.get(0).getOperateType());
    }
}
