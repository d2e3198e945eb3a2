/*
 * Tests of NoteDao against the app's provider, plus two helpers that other test classes call.
 * ownCalls returns the application once start-up work has ended, and note builds a NoteBean with a
 * title, one text entry and search text. The tests store a note and read it back, and move a
 * pinned note to the trash and back. They also search by title, by body and with a literal percent
 * sign, and check that a calling package the provider refuses gets -1 for both writes and reads.
 */
package com.transsion.notebook.module.database;

import com.transsion.notebook.StartupWork;

import static org.junit.Assert.assertEquals;

import android.content.ContentProviderClient;
import android.content.Context;

import com.transsion.notebook.beans.note.NoteContentEntry;
import com.transsion.notebook.beans.note.TextEntry;
import com.transsion.notebook.module.database.beans.NoteBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import model.NoteEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

/** The note DAO stores and reads notes through the app's own provider. */
@RunWith(RobolectricTestRunner.class)
public class NoteDaoTest {

    /**
     * The app as a test finds it: its start-up work has ended (DeviceIdentity, the host's part,
     * lets the app's own resolver calls reach NoteProvider with the app as the calling package).
     */
    public static Context ownCalls() {
        Context app = RuntimeEnvironment.getApplication();
        StartupWork.await();
        return app;
    }

    /**
     * The content is an empty entry with one TextEntry holding the body. The search text is the
     * title, a space, then the body, e.g. "Shopping milk and eggs".
     */
    public static NoteBean note(String title, String body) {
        NoteBean note = new NoteBean();
        note.setTitle(title);
        NoteContentEntry entry = NoteContentEntry.makeEmptyNoteEntry();
        TextEntry text = new TextEntry();
        text.setText(body);
        entry.getContentList().add(text);
        note.setContentFromEntry(entry);
        note.setContentSearch(title + " " + body);
        return note;
    }

    @Test
    public void storesAndReadsANote() {
        Context app = ownCalls();
        NoteDao dao = new NoteDao(app);
        NoteBean stored = note("Shopping", "milk and eggs");
        // The second argument is the sort time, read back below as 1000.
        int id = dao.insertNote(stored, 1000L);

        // The note is read back by UUID rather than by the returned id, so both keys must lead to
        // the same row.
        NoteBean read = dao.getNoteByUuid(stored.getUUID());
        assertEquals(id, read.getId());
        assertEquals("Shopping", read.getTitle());
        assertEquals("milk and eggs", ((TextEntry) read.getContentEntry().getContentList().get(0)).getText());
        assertEquals(1000L, read.getSortTime());
    }

    @Test
    public void deletedNotesMoveToTheTrashUnpinnedAndComeBack() {
        NoteDao dao = new NoteDao(ownCalls());
        NoteBean pinned = note("Pinned", "first");
        pinned.setIsTop(1);
        pinned.setTopTime(50L);
        int pinnedId = dao.insertNote(pinned, 100L);
        int otherId = dao.insertNote(note("Other", "second"), 200L);
        // status != 1 leaves out trashed rows, and the assertion expects the ids in insertion
        // order.
        assertEquals(Arrays.asList(pinnedId, otherId), dao.queryNoteIds("status != 1"));

        // Deleting keeps the row: its status becomes 1 and its pin is cleared, as the next checks
        // show.
        dao.batchDeleteNotes(Collections.singletonList(pinnedId));
        assertEquals(Collections.singletonList(otherId), dao.queryNoteIds("status != 1"));
        NoteBean trashed = dao.getNoteById(pinnedId);
        assertEquals(1, trashed.getStatus());
        assertEquals(0, trashed.getIsTop());

        dao.batchRecoverNotes(Collections.singletonList(pinnedId));
        // Recovery sets the status back to 0; the pin is not checked afterwards.
        assertEquals(0, dao.getNoteById(pinnedId).getStatus());
    }

    @Test
    public void searchMatchesTitleAndBodyAndTakesPercentLiterally() {
        NoteDao dao = new NoteDao(ownCalls());
        dao.insertNote(note("Shopping", "milk and eggs"), 100L);
        dao.insertNote(note("Sale", "50% off"), 200L);
        dao.insertNote(note("Budget", "500 left"), 300L);

        // "shop" must find "Shopping" first; only the first title is checked, so further hits
        // would still pass.
        assertEquals("Shopping", titles(dao.queryNotes("shop")).get(0));
        assertEquals(Collections.singletonList("Shopping"), titles(dao.queryNotes("eggs")));
        // If % acted as a wildcard, "50%" would also match "500 left"; the single hit shows it is
        // taken literally.
        assertEquals(Collections.singletonList("Sale"), titles(dao.queryNotes("50%")));
    }

    /**
     * Collects the titles of the event's beans in the order the event holds them.
     */
    private static List<String> titles(NoteEvent event) {
        List<String> titles = new ArrayList<>();
        for (Object bean : event.getBeans()) {
            titles.add(((NoteBean) bean).getTitle());
        }
        return titles;
    }

    @Test
    public void providerRefusesCallersOffTheList() {
        Context app = ownCalls();
        NoteDao dao = new NoteDao(app);
        int id = dao.insertNote(note("Private", "kept in"), 100L);

        // The app's own local provider is given another calling package through its Robolectric
        // shadow.
        ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(NoteDao.noteUri);
        ((ShadowContentProvider) Shadow.extract(client.getLocalContentProvider())).setCallingPackage("com.example.other");
        client.close();
        // Once the caller is off the list, an insert returns -1 and a read yields a bean whose id
        // is -1, not the stored row.
        assertEquals(-1, dao.insertNote(note("Foreign", "write"), 200L));
        assertEquals(-1, dao.getNoteById(id).getId());
    }
}
