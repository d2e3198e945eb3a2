package com.transsion.notebook.views.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ViewIds;

/** The Notes tab as the app joins it: NotesList, NotesFragment, its adapter and NoteDao. */
@RunWith(RobolectricTestRunner.class)
public class NotesListTest {
    private NoteDao dao;
    private NotesList screen;

    @Before
    public void start() {
        Context app = NoteDaoTest.ownCalls();
        PreferenceUtils.putBoolean2("has_used_guide_page", true);
        dao = new NoteDao(app);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private NotesFragment open() throws InterruptedException {
        screen = Robolectric.buildActivity(NotesList.class).setup().get();
        settle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NotesFragment) {
                return (NotesFragment) fragment;
            }
        }
        throw new AssertionError("no Notes tab");
    }

    /** The texts the list shows, top to bottom. */
    private static List<String> shown(NotesFragment page) {
        List<String> texts = new ArrayList<>();
        collect(page.requireView().findViewById(ViewIds.list), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aStoredNoteShowsInTheList() throws Exception {
        dao.insertNote(NoteDaoTest.note("Shopping", "milk and eggs"), System.currentTimeMillis());
        NotesFragment page = open();
        assertTrue(shown(page).contains("Shopping"));
    }
}
