/*
 * Covers the one-note widget once a note is bound to it: its content view, the list factory that
 * renders the note's row, the tap that routes into the editor, and deleting widgets, which clears
 * their bindings. Each test starts from one stored note, whose id the tests bind to widgets
 * through the preference keyed by the widget id.
 */
package com.transsion.notebook.receiver;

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

import com.transsion.notebook.beans.note.NoteContentEntry;
import com.transsion.notebook.beans.note.TextEntry;
import com.transsion.notebook.edit.NoteEditActivity;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.services.OneNoteSize2_2WidgetService;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.views.activity.RouterActivity;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The one-note widget shows the note chosen for it, opens that note, and asks for one when empty. */
@RunWith(RobolectricTestRunner.class)
public class OneNoteWidgetTest {
    private Application app;
    private ShadowAppWidgetManager widgets;
    /**
     * Id of the note stored before each test, bound to widgets and expected back from the editor
     * intent.
     */
    private int noteId;

    /** The host's part: the app's own resolver calls reach NoteProvider as the app. */
    @Before
    public void storeANote() {
        app = RuntimeEnvironment.getApplication();
        NoteDaoTest.ownCalls();
        NoteBean note = new NoteBean();
        note.setTitle("Shopping");
        // The body is an empty content entry with one text entry appended, so the note has a title
        // and one line of text.
        NoteContentEntry entry = NoteContentEntry.makeEmptyNoteEntry();
        TextEntry text = new TextEntry();
        text.setText("milk and eggs");
        entry.getContentList().add(text);
        note.setContentFromEntry(entry);
        note.setContentSearch("Shopping milk and eggs");
        noteId = new NoteDao(app).insertNote(note, 100L);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /** Places a 2x2 widget and gives it the note, as the note picker stores it. */
    private int placeWidgetShowingTheNote() {
        int id = widgets.createWidget(NoteWidget2_2Provider.class, LayoutIds.appwidget_onenote_layout_hios2_2);
        PreferenceUtils.putInt2("appwidget_onenote_Id" + id, noteId);
        // The update broadcast makes the provider redraw with the binding just stored; idling the
        // main looper lets the receiver run before the caller looks at the views.
        app.sendBroadcast(new Intent("com.transsion.notebook.receiver.UPDATE_ONENOTE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    @Test
    public void widgetShowsItsNote() {
        int id = placeWidgetShowingTheNote();
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(ViewIds.content_layout).getVisibility());

        // The adapter intent names the note and the widget that the factory renders for.
        Intent adapter = new Intent(app, OneNoteSize2_2WidgetService.class)
                .putExtra("note_id", noteId)
                .putExtra("CURRENT_WIDGET_ID", id);
        RemoteViewsService service = Robolectric.setupService(OneNoteSize2_2WidgetService.class);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(adapter);
        factory.onCreate();
        // One row is expected, and applying its RemoteViews to a throwaway parent lets the title
        // text be read.
        assertEquals(1, factory.getCount());
        View item = factory.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals("Shopping", ((TextView) item.findViewById(ViewIds.one_note_title)).getText().toString());
    }

    @Test
    public void tappingTheNoteOpensItInTheEditor() {
        int id = placeWidgetShowingTheNote();
        widgets.getViewFor(id).findViewById(ViewIds.content_layout).performClick();
        // The tap first lands on RouterActivity, which on create is expected to forward to the
        // editor with the note id.
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), routed.getComponent().getClassName());

        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, routed).create().get();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(NoteEditActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(noteId, opened.getIntExtra("edit_note_id", -1));
    }

    /** The host removes two widgets at once, and the app has drawn only one of them since it started. */
    @Test
    public void removingTwoWidgetsAtOnceUnbindsBoth() {
        NoteWidget2_2Provider provider = new NoteWidget2_2Provider();
        provider.onDisabled(app);
        int drawn = placeWidgetShowingTheNote();
        // This id is never created on the widget host and is bound only through its preference.
        int notDrawn = drawn + 1;
        PreferenceUtils.putInt2("appwidget_onenote_Id" + notDrawn, noteId);

        provider.onDeleted(app, new int[]{drawn, notDrawn});
        // The default of 0 differs from the expected -1, so these checks need the key rewritten to
        // -1, not merely removed.
        assertEquals(-1, PreferenceUtils.getInt("appwidget_onenote_Id" + drawn, 0));
        assertEquals(-1, PreferenceUtils.getInt("appwidget_onenote_Id" + notDrawn, 0));
    }
}
