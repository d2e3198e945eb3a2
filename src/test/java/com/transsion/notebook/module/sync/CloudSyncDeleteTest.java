package com.transsion.notebook.module.sync;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.module.database.beans.NoteBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.cloudapi.CloudApiServer;

/** A note deleted on one device of the account goes to the recycle bin on the other one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CloudDevice.CloudServerFeature.class)
public class CloudSyncDeleteTest {

    @Test
    public void aNoteDeletedOnOneDeviceIsDeletedOnTheOther() throws Exception {
        try (CloudApiServer server = CloudApiServer.start(0)) {
            Application app = CloudDevice.start(server);
            NoteDao notes = new NoteDao(app);
            NoteBean mine = NoteDaoTest.note("Mine", "deleted here");
            NoteBean theirs = NoteDaoTest.note("Theirs", "deleted there");
            // The row id is kept because batchDeleteNotes takes row ids, not uuids.
            int mineId = notes.insertNote(mine, 1000L);
            notes.insertNote(theirs, 2000L);
            // The decor view is taken once and read again in the last wait, so that check sees the
            // list as it is after the rounds that follow.
            View screen = CloudDevice.openNoteList(app).get().getWindow().getDecorView();
            CloudDevice.runUntil("the notes reach the server",
                    () -> CloudDevice.inStep(server) && CloudDevice.entries(server).size() == 2);

            // The row stays with status 1, which both the wait below and the final assertion read.
            notes.batchDeleteNotes(List.of(mineId));
            CloudDevice.runUntil("the deletion reaches the server", () -> CloudDevice.inStep(server)
                    && CloudDevice.entry(server, mine.getUUID()).dataToNote().getStatus() == 1);

            // The other device sends its deletion as operate 0 with the note's status set to 1,
            // the same status the upload from this device carried.
            CloudDevice.otherDeviceChanges(server, theirs.getUUID(), 0, (NoteBean note) -> note.setStatus(1));
            CloudDevice.runUntil("the other device's deletion comes down and the list shows neither note", () -> {
                List<String> shown = CloudDevice.texts(screen, new ArrayList<>());
                // Neither title may be among the shown texts, so a deletion that reaches the
                // database but not the list still fails the wait.
                return CloudDevice.inStep(server) && notes.getNoteByUuid(theirs.getUUID()).getStatus() == 1
                        && !shown.contains("Mine") && !shown.contains("Theirs");
            });
            // The note deleted here is still deleted after the round that brought the other
            // deletion down.
            assertEquals(1, notes.getNoteByUuid(mine.getUUID()).getStatus());
        }
    }
}
