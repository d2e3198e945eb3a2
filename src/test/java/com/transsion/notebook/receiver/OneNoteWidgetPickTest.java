package com.transsion.notebook.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.transsion.notebook.views.activity.SelectNoteActivity;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** A one-note widget placed without a note asks the user to pick one. */
@RunWith(RobolectricTestRunner.class)
public class OneNoteWidgetPickTest {

    @Test
    public void anEmptyWidgetOpensTheNotePicker() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(NoteWidget2_2Provider.class, LayoutIds.appwidget_onenote_layout_hios2_2);
        View widget = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(ViewIds.empty_layout).getVisibility());

        widget.findViewById(ViewIds.empty_layout).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectNoteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("CURRENT_WIDGET_ID", -1));
        assertEquals(1, started.getIntExtra("widget_size_id_key", -1));
    }
}
