package com.transsion.notebook.views.fragment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import app.dialog.AdaptiveDialog;
import app.resources2.ViewIds;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.StartupWork;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.views.activity.FoldPane;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Select mode on the phone: the notes checked in it are unchecked once it is left. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h2000dp")
public class SelectModeChecksTest {
    @Test
    public void notesCheckedBeforeACancelledDeleteAreCheckedAndDeletedNextTime() throws Exception {
        PreferenceUtils.putBoolean2("has_used_guide_page", true);
        NoteDao dao = new NoteDao(NoteDaoTest.ownCalls());
        int bravo = dao.insertNote(NoteDaoTest.note("Bravo", "b"), System.currentTimeMillis() - 2000);
        int charlie = dao.insertNote(NoteDaoTest.note("Charlie", "c"), System.currentTimeMillis() - 1000);
        ActivityController<NotesList> screen = Robolectric.buildActivity(NotesList.class).setup();
        StartupWork.settle();
        NotesFragment page = FoldPane.INSTANCE.notes(screen);

        NotesListTest.selectAndTap(page, ViewIds.delete_note_item_icon, "Bravo", "Charlie");
        ((AdaptiveDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        screen.get().onBackPressed();
        StartupWork.settle();

        NotesListTest.deleteFromSelectBar(page, "Bravo", "Charlie");
        assertEquals(1, dao.getNoteById(bravo).getStatus());
        assertEquals(1, dao.getNoteById(charlie).getStatus());
    }
}
