/*
 * Drives the one-note widget from an empty placement through the note picker to a widget that
 * shows the picked note. It also checks that a note whose last line is one character renders as
 * tall as one with a longer last line. Widget ids are linked to note ids through an integer
 * preference keyed by the widget id, which the picker writes and the widget reads.
 */
package com.transsion.notebook.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.views.activity.SelectNoteActivity;
import com.transsion.notebook.widget.text.NoteHtmlParseUtils;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** A one-note widget placed without a note asks the user to pick one, and shows the one picked. */
@RunWith(RobolectricTestRunner.class)
public class OneNoteWidgetPickTest {

    @Test
    public void anEmptyWidgetOpensTheNotePickerAndShowsTheNotePicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NoteDaoTest.ownCalls();
        // The returned id is what the picker is expected to store for the widget.
        int noteId = new NoteDao(app).insertNote(NoteDaoTest.note("Shopping", "milk and eggs"), 100L);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(NoteWidget2_2Provider.class, LayoutIds.appwidget_onenote_layout_hios2_2);
        View widget = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(ViewIds.empty_layout).getVisibility());

        widget.findViewById(ViewIds.empty_layout).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectNoteActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries the widget id and size id 1, which the picker needs in order to know
        // which widget to fill.
        assertEquals(id, started.getIntExtra("CURRENT_WIDGET_ID", -1));
        assertEquals(1, started.getIntExtra("widget_size_id_key", -1));

        Activity picker = Robolectric.buildActivity(SelectNoteActivity.class, started).setup().get();
        RecyclerView list = picker.findViewById(ViewIds.list);
        // The list loads asynchronously, so this waits up to 20 rounds of 100 ms for its first
        // rows.
        for (int i = 0; i < 20 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The guide note may be listed too, as the first list load stores it.
        View shopping = null;
        // Scans every visible row and keeps the one titled Shopping; rows without a title view are
        // skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(ViewIds.title);
            if (title != null && "Shopping".contentEquals(title.getText())) {
                shopping = list.getChildAt(i);
            }
        }
        shopping.findViewById(ViewIds.note_layout).performClick();
        // Selecting the row and then pressing next commits the choice.
        picker.findViewById(ViewIds.btn_next).performClick();
        // The note is drawn into the widget's picture before the picker closes.
        for (int i = 0; i < 30 && !picker.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(picker.isFinishing());
        // The stored id under the widget's key proves the binding, and the content layout becoming
        // visible proves the redraw.
        assertEquals(noteId, PreferenceUtils.getInt("appwidget_onenote_Id" + id, -1));
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(ViewIds.content_layout).getVisibility());
    }

    /** A last line of one character is drawn into the widget's picture as any other line is. */
    @Test
    public void aLastLineOfOneCharacterIsDrawnInTheWidgetsPicture() throws Exception {
        NoteDaoTest.ownCalls();
        NoteDao notes = new NoteDao(RuntimeEnvironment.getApplication());
        SelectNoteActivity picker = Robolectric.buildActivity(SelectNoteActivity.class).setup().get();
        int[] heights = new int[2];
        // The two bodies differ only in their last line, four characters against one, so equal
        // picture heights show the short line is not dropped.
        String[] bodies = {"milk\neggs", "milk\nx"};
        for (int n = 0; n < 2; n++) {
            int noteId = notes.insertNote(NoteDaoTest.note("Shopping", bodies[n]), 100L);
            String[] path = {null};
            NoteHtmlParseUtils.INSTANCE.convertSaveNoteScreenBitmap(picker, notes.getNoteById(noteId).getContentHTML(),
                    (FrameLayout) picker.findViewById(ViewIds.fl_content), noteId, 1, s -> { path[0] = s; return null; });
            // Waits up to 30 rounds of 50 ms for the path.
            for (int i = 0; i < 30 && path[0] == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            heights[n] = BitmapFactory.decodeFile(path[0]).getHeight();
        }
        assertEquals(heights[0], heights[1]);
    }
}
