package com.transsion.notebook.appwidget.notelist;

import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * Shared minimal version until the widget part brings the full provider in: the data layer tells
 * it when the note list changed.
 */
public class NoteListAppWidgetProvider extends AppWidgetProvider {
    public static void handleNoteListDataChanged(Context context) {
    }
}
