/*
 * Stores six notes one second apart, starts the phone list and encrypts two of them from the
 * select bar. It then taps every laid-out note row in child order and records two things for each:
 * the first shown text of the row, and the title of the note whose id the started editor intent
 * carries. The two lists must match, so each row opens the note it shows after the encrypted rows
 * leave. Finally the four notes not encrypted must be among those opened.
 */
package com.transsion.notebook.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.lock.EncryptManager;
import app.resources2.ViewIds;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.StartupWork;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.module.encrypt.activity.LockScreensTest;
import com.transsion.notebook.note.BaseNoteViewHolder;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.views.activity.FoldPane;
import com.transsion.notebook.views.activity.FolderScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The phone's list after the select bar's Encrypt: each row shows the note its tap opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h2000dp")
public class RowsAfterEncryptTest {
    @Test
    public void afterEncryptOfTwoNotesEveryRowOpensTheNoteItShows() throws Exception {
        NoteDao dao = new NoteDao(NoteDaoTest.ownCalls());
        PreferenceUtils.putBoolean2("has_used_guide_page", true);
        EncryptManager.getInstance().savePassword(LockScreensTest.patternString(LockScreensTest.PATTERN));
        EncryptManager.getInstance().loadPassword();
        String[] titles = {"Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot"};
        for (int i = 0; i < titles.length; i++) {
            // Times run from 6 s before now for Alpha to 1 s before now for Foxtrot, so the list
            // shows Foxtrot first.
            dao.insertNote(NoteDaoTest.note(titles[i], titles[i] + " body"), System.currentTimeMillis() - 6000 + i * 1000);
        }
        ActivityController<NotesList> screen = Robolectric.buildActivity(NotesList.class).setup();
        StartupWork.settle();
        NotesFragment page = FoldPane.INSTANCE.notes(screen);
        // Delta and Echo are encrypted together, which removes two rows from the middle of the
        // list.
        NotesListTest.selectAndTap(page, ViewIds.lock_note_item_icon, "Delta", "Echo");

        RecyclerView list = page.requireView().findViewById(ViewIds.list);
        List<String> shown = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows held by a BaseNoteViewHolder are checked, so other kinds of row in the
            // list are passed over.
            if (list.getChildViewHolder(row) instanceof BaseNoteViewHolder) {
                List<String> texts = new ArrayList<>();
                NotesListTest.collect(row, texts);
                // The first shown text in a note row is taken as the title it displays.
                shown.add(texts.get(0));
                FolderScreensTest.tap(row.findViewById(ViewIds.note_layout));
                // Each tap starts one editor, and getNextStartedActivity removes that intent, so
                // the next row's tap is read on its own.
                Intent edit = shadowOf(screen.get()).getNextStartedActivity();
                opened.add(dao.getNoteById(edit.getIntExtra("edit_note_id", -1)).getTitle());
            }
        }
        // Comparing the lists in row order catches a row that opens a note other than the one it
        // displays.
        assertEquals(shown, opened);
        assertTrue(opened.containsAll(Arrays.asList("Foxtrot", "Charlie", "Bravo", "Alpha")));
    }
}
