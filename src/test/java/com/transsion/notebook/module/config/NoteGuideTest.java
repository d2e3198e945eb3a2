/*
 * Two tests on the guide note. The first fills an empty NoteBean through
 * NoteGuide.regenerateContent, stores it with NoteDao and reads it back. It then checks the title
 * and that exactly two checklist entries are checked, and that isGuideNote accepts the stored note
 * but rejects one with the same title and other search text. The second sets the guide-shown and
 * init flags, loads a page of notes and expects the earlier note and the guide row as two distinct
 * ids.
 */
package com.transsion.notebook.module.config;

import com.transsion.notebook.application.GuideManager;
import com.transsion.notebook.module.database.NoteDaoTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.transsion.notebook.beans.note.BaseContentEntry;
import com.transsion.notebook.beans.note.TextEntry;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources2.StringRes;

import java.util.ArrayList;
import java.util.List;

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
        // insertNote returns the new row id, and getNoteById reads the row back. This makes the
        // later checks about what survived storage, not about the bean in memory.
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
        // A matching title alone does not make a note the guide: the copy differs only in its
        // search text and is rejected.
        assertTrue(!NoteGuide.INSTANCE.isGuideNote(plain));
    }

    /** The first list load after the guide stores it once and lists it under the stored row's id, beside a note stored before. */
    @Test
    public void firstLoadListsTheStoredGuideOnceUnderItsOwnId() {
        NoteDao dao = new NoteDao(NoteDaoTest.ownCalls());
        int before = dao.insertNote(NoteDaoTest.note("Shopping", "milk"), 100L);
        // Both flags are set before the page load, so the load runs in the state that follows the
        // guide.
        GuideManager.instance.markGuideShown();
        PreferenceUtils.putBoolean2("init_key", true);

        List<Integer> ids = new ArrayList<>();
        for (Object bean : dao.queryNotesPage("", false, 0, 20, null).getBeans()) {
            ids.add(((NoteBean) bean).getId());
        }
        // The guide is found by its guide_note flag; get(0) takes the first matching id.
        int guide = dao.queryNoteIds("guide_note = 1").get(0);
        assertEquals(2, ids.size());
        // guide != before makes sure the guide is listed under its own row's id and not under the
        // earlier note's id.
        assertTrue(ids.contains(before) && ids.contains(guide) && guide != before);
    }
}
