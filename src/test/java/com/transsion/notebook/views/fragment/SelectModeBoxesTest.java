/*
 * Drives the notes list on a tall phone-sized screen under Robolectric. Notes are stored straight
 * through NoteDao, then the tests act on the list rows and the select bar. Each test stores its
 * notes before open() builds NotesList, so the list loads them on its first settle.
 * StartupWork.settle follows every tap so queued work ends before anything is read. Outcomes come
 * from the rows' checkboxes and from the stored notes' status, which the tests expect to be 1
 * after a confirmed delete and 0 for a note kept.
 */
package com.transsion.notebook.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CheckBox;

import app.dialog.AdaptiveDialog;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.StartupWork;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.views.activity.FoldPane;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Select mode on the phone: the boxes, the selection and the pin label follow the user's taps, and leaving it unchecks the notes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h2000dp")
public class SelectModeBoxesTest {
    /**
     * Built in start() over the calls set up by NoteDaoTest.ownCalls, and shared by store() and
     * the status checks, so both work on the same data.
     */
    private NoteDao dao;

    @Before
    public void start() {
        // Set before any activity is built, because open() reads the notes page right after setup.
        PreferenceUtils.putBoolean2("has_used_guide_page", true);
        dao = new NoteDao(NoteDaoTest.ownCalls());
    }

    private int store(String title) {
        // Uses the title as the body too, stamped with the current time; the returned id is what
        // the delete tests look up later.
        return dao.insertNote(NoteDaoTest.note(title, title + " body"), System.currentTimeMillis());
    }

    private static NotesFragment open() throws InterruptedException {
        // The activity runs its full setup, then FoldPane picks out the notes fragment, and the
        // settle lets the list load the notes stored beforehand.
        NotesFragment page = FoldPane.INSTANCE.notes(Robolectric.buildActivity(NotesList.class).setup());
        StartupWork.settle();
        return page;
    }

    private static boolean checked(NotesFragment page, String title) {
        // Reads the checkbox inside the row that NotesListTest.row finds for the title.
        return ((CheckBox) NotesListTest.row(page, title).findViewById(ViewIds.checkbox)).isChecked();
    }

    @Test
    public void aLongPressChecksThePressedNotesBox() throws Exception {
        store("Alpha");
        NotesFragment page = open();
        // The long press enters select mode, and the settle lets the row rebind before its box is
        // read.
        NotesListTest.row(page, "Alpha").performLongClick();
        StartupWork.settle();
        assertTrue(checked(page, "Alpha"));
    }

    @Test
    public void aTapAfterSelectAllUnchecksTheNoteAndDeleteKeepsIt() throws Exception {
        int alpha = store("Alpha");
        int bravo = store("Bravo");
        NotesFragment page = open();
        // With select-all tapped through selectAndTap, the tap on Bravo below is expected to
        // uncheck it, so only Alpha is left to delete.
        NotesListTest.selectAndTap(page, ViewIds.action_bar_checkall, "Alpha");
        NotesListTest.row(page, "Bravo").performClick();
        StartupWork.settle();
        assertFalse(checked(page, "Bravo"));

        // Deletes the selection and confirms with the dialog's positive button.
        page.requireView().findViewById(ViewIds.delete_note_item_icon).performClick();
        ((AdaptiveDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartupWork.settle();
        // Status 1 marks the deleted note and 0 the one left in the list.
        assertEquals(1, dao.getNoteById(alpha).getStatus());
        assertEquals(0, dao.getNoteById(bravo).getStatus());
    }

    @Test
    public void aNotePinnedFromSelectModeIsOfferedUnpin() throws Exception {
        store("Plain");
        NotesFragment page = open();
        // The pin goes through the same action icon whose label is read next.
        NotesListTest.selectAndTap(page, ViewIds.top_note_item_icon, "Plain");
        List<String> label = new ArrayList<>();
        // Gathers the texts under the pin icon; exactly one, the unpin string, is expected.
        NotesListTest.collect(page.requireView().findViewById(ViewIds.top_note_item_icon), label);
        assertEquals(Collections.singletonList(page.getString(StringRes.category_cancel_top)), label);
    }

    @Test
    public void notesCheckedBeforeACancelledDeleteAreCheckedAndDeletedNextTime() throws Exception {
        // Stored 2000 ms and 1000 ms in the past, so the two notes have distinct, ordered times.
        int bravo = dao.insertNote(NoteDaoTest.note("Bravo", "b"), System.currentTimeMillis() - 2000);
        int charlie = dao.insertNote(NoteDaoTest.note("Charlie", "c"), System.currentTimeMillis() - 1000);
        NotesFragment page = open();

        // The delete prompt is dismissed with its negative button, and back then leaves select
        // mode.
        NotesListTest.selectAndTap(page, ViewIds.delete_note_item_icon, "Bravo", "Charlie");
        ((AdaptiveDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        page.requireActivity().onBackPressed();
        StartupWork.settle();

        // After that cancel and back, selecting both notes again and deleting must still remove
        // both, turning each status to 1.
        NotesListTest.deleteFromSelectBar(page, "Bravo", "Charlie");
        assertEquals(1, dao.getNoteById(bravo).getStatus());
        assertEquals(1, dao.getNoteById(charlie).getStatus());
    }
}
