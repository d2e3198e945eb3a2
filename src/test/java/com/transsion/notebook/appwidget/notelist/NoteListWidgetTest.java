/*
 * Checks the note-list home-screen widget under Robolectric against two notes stored before each
 * test: a plain one and one with encrypt state 1. Each test first places a widget through the
 * shadow AppWidgetManager. The row test then builds the widget service's factory and reads its
 * rows. The title test clicks the placed widget's title layout and checks which activity the app
 * was asked to start.
 */
package com.transsion.notebook.appwidget.notelist;

import com.transsion.notebook.module.database.NoteDaoTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.beans.NoteBean;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The note-list widget shows the stored notes, and its title opens the notes list. */
@RunWith(RobolectricTestRunner.class)
public class NoteListWidgetTest {
    private Application app;

    /** The host's part: the app's own resolver calls reach NoteProvider as the app. */
    @Before
    public void storeNotes() {
        app = RuntimeEnvironment.getApplication();
        NoteDaoTest.ownCalls();
        NoteDao dao = new NoteDao(app);
        NoteBean shopping = new NoteBean();
        shopping.setTitle("Shopping");
        // The search text starts with the title line, yet the row's content is expected to be only
        // "milk and eggs", so the title line must not be repeated in the content.
        shopping.setContentSearch("Shopping\nmilk and eggs");
        dao.insertNote(shopping, 100L);
        NoteBean locked = new NoteBean();
        locked.setTitle("Diary");
        // Encrypt state 1 is what keeps this note out of the widget: two notes are stored, but
        // only one row is expected.
        locked.setEncryptState(1);
        dao.insertNote(locked, 200L);
    }

    private int placeWidget() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The returned widget id is used only by the title test, to fetch the view inflated for
        // that widget.
        return widgets.createWidget(NoteListAppWidgetProvider.class, LayoutIds.appwidget_note_list_empty_view);
    }

    @Test
    public void widgetRowsShowTheNotesThatAreNotLocked() {
        placeWidget();
        RemoteViewsService service = Robolectric.setupService(NoteListWidgetService.class);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(new Intent(app, NoteListWidgetService.class));
        factory.onCreate();
        // getCount is read only after onDataSetChanged, so the factory's rows must be in place by
        // the end of that call.
        factory.onDataSetChanged();

        assertEquals(1, factory.getCount());
        // The row's RemoteViews are inflated into a throwaway FrameLayout parent so that its text
        // views can be read.
        View row = factory.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals("Shopping", ((TextView) row.findViewById(ViewIds.appwidget_note_list_title)).getText().toString());
        assertEquals("milk and eggs", ((TextView) row.findViewById(ViewIds.appwidget_note_list_content)).getText().toString());
    }

    @Test
    public void titleOpensTheNotesList() {
        int id = placeWidget();
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        widget.findViewById(ViewIds.app_widget_note_list_title_layout).performClick();
        // Idling the main looper runs any work the click posted before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NotesList.class.getName(), started.getComponent().getClassName());
        assertEquals("note://com.transsion.notebook/home?type=note", started.getDataString());
    }
}
