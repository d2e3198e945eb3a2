/*
 * Checks that one note, changed first on this device and then on another, ends as the later change
 * on both sides. The note goes up, is retitled here and goes up again, and then the server
 * receives another device's retitle with operate 2. Each step waits until the device's operate
 * version matches the server's. The final checks read the server's record back, first as a note
 * and then by its localId.
 */
package com.transsion.notebook.module.sync;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.transsion.cloudserver.CloudServerStandIn;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.module.database.beans.NoteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.cloudapi.CloudApiServer;

/** A note changed on this device and then on another one of the account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CloudDevice.CloudServerFeature.class)
public class CloudSyncMergeTest {

    @Test
    public void theLaterChangeWinsOnBothDevices() throws Exception {
        try (CloudApiServer server = CloudApiServer.start(0)) {
            Application app = CloudDevice.start(server);
            NoteDao notes = new NoteDao(app);
            NoteBean plan = NoteDaoTest.note("Plan", "the trip");
            String uuid = plan.getUUID();
            notes.insertNote(plan, 1000L);
            CloudDevice.openNoteList(app);
            CloudDevice.runUntil("the note reaches the server",
                    () -> CloudDevice.inStep(server) && CloudDevice.entry(server, uuid) != null);

            NoteBean stored = notes.getNoteByUuid(uuid);
            stored.setTitle("Plan B");
            // The modify time is set to now so that this change is later than the inserted note's.
            stored.setModifyTime(System.currentTimeMillis());
            notes.updateNote(stored);
            CloudDevice.runUntil("the change reaches the server", () -> CloudDevice.inStep(server)
                    && "Plan B".equals(CloudDevice.entry(server, uuid).dataToNote().getTitle()));

            // otherDeviceChanges stamps the note with its own current time, later than the time
            // set above, so Plan C is the later change.
            CloudDevice.otherDeviceChanges(server, uuid, 2, (NoteBean note) -> note.setTitle("Plan C"));
            CloudDevice.runUntil("the other device's change comes down",
                    () -> CloudDevice.inStep(server) && "Plan C".equals(notes.getNoteByUuid(uuid).getTitle()));
            // The server still holds Plan C, so the device's earlier Plan B was not sent back over
            // it.
            assertEquals("Plan C", CloudDevice.entry(server, uuid).dataToNote().getTitle());
            // The record is found by localId, which carries the note's uuid, and after the note's
            // three uploads its dataVersion must be 3.
            assertEquals(3, server.records(CloudServerStandIn.USER_ID, "4").stream()
                    .filter(it -> it.get("localId").getAsString().equals(uuid)).findFirst().get()
                    .get("dataVersion").getAsInt());
        }
    }
}
