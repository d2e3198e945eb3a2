package com.transsion.notebook.module.config;

import com.transsion.notebook.module.database.NoteDaoTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.transsion.notebook.beans.note.BaseContentEntry;
import com.transsion.notebook.beans.note.TextEntry;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.beans.NoteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources2.StringRes;

/** The sample (guide) note as NoteDao builds and stores it, and the rule that recognises it. */
@RunWith(RobolectricTestRunner.class)
public class NoteGuideTest {

    @Test
    public void storedSampleNoteKeepsItsChecklistAndIsRecognised() {
        Context app = RuntimeEnvironment.getApplication();
        NoteDaoTest.ownCalls();

        NoteBean guide = new NoteBean();
        NoteGuide.INSTANCE.regenerateContent(guide, app);
        NoteDao dao = new NoteDao(app);
        NoteBean stored = dao.getNoteById(dao.insertNote(guide));

        assertEquals(app.getString(StringRes.note_guide_title), stored.getTitle());
        int checked = 0;
        for (BaseContentEntry entry : stored.getContentEntry().getContentList()) {
            if (entry instanceof TextEntry && ((TextEntry) entry).getTodo() && ((TextEntry) entry).getCheck()) {
                checked++;
            }
        }
        assertEquals(2, checked);
        assertTrue(NoteGuide.INSTANCE.isGuideNote(stored));

        NoteBean plain = new NoteBean();
        plain.setTitle(stored.getTitle());
        plain.setContentSearch("something else");
        assertTrue(!NoteGuide.INSTANCE.isGuideNote(plain));
    }
}
