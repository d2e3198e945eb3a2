package com.transsion.notebook.module.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentProviderClient;
import android.content.Context;

import com.transsion.notebook.beans.note.NoteContentEntry;
import com.transsion.notebook.beans.note.TextEntry;
import com.transsion.notebook.module.database.beans.NoteBean;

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
     * The host's part: the app's own resolver calls reach NoteProvider with the app as the
     * calling package, as they do on a device.
     */
    static Context ownCalls() {
        Context app = RuntimeEnvironment.getApplication();
        ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(NoteDao.noteUri);
        ((ShadowContentProvider) Shadow.extract(client.getLocalContentProvider())).setCallingPackage(app.getPackageName());
        client.close();
        return app;
    }

    static NoteBean note(String title, String body) {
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
        int id = dao.insertNote(stored, 1000L);

        NoteBean read = dao.getNoteByUuid(stored.getUUID());
        assertEquals(id, read.getId());
        assertEquals("Shopping", read.getTitle());
        assertEquals("milk and eggs", ((TextEntry) read.getContentEntry().getContentList().get(0)).getText());
        assertEquals(1000L, read.getSortTime());
    }
}
