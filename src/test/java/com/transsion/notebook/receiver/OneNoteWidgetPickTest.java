package com.transsion.notebook.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.views.activity.SelectNoteActivity;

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
        int noteId = new NoteDao(app).insertNote(NoteDaoTest.note("Shopping", "milk and eggs"), 100L);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(NoteWidget2_2Provider.class, LayoutIds.appwidget_onenote_layout_hios2_2);
        View widget = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(ViewIds.empty_layout).getVisibility());

        widget.findViewById(ViewIds.empty_layout).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectNoteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("CURRENT_WIDGET_ID", -1));
        assertEquals(1, started.getIntExtra("widget_size_id_key", -1));

        Activity picker = Robolectric.buildActivity(SelectNoteActivity.class, started).setup().get();
        RecyclerView list = picker.findViewById(ViewIds.list);
        for (int i = 0; i < 20 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The guide note may be listed too, as the first list load stores it.
        View shopping = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(ViewIds.title);
            if (title != null && "Shopping".contentEquals(title.getText())) {
                shopping = list.getChildAt(i);
            }
        }
        shopping.findViewById(ViewIds.note_layout).performClick();
        picker.findViewById(ViewIds.btn_next).performClick();
        // The note is drawn into the widget's picture before the picker closes.
        for (int i = 0; i < 30 && !picker.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(picker.isFinishing());
        assertEquals(noteId, PreferenceUtils.getInt("appwidget_onenote_Id" + id, -1));
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(ViewIds.content_layout).getVisibility());
    }
}
