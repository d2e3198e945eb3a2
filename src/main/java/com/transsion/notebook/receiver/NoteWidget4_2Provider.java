package com.transsion.notebook.receiver;

import android.appwidget.AppWidgetProvider;
import android.content.Context;

import app.creation.RecycleItem;

/**
 * Shared minimal version until the widget part brings the full provider in: the data layer tells
 * it when a note changed.
 */
public class NoteWidget4_2Provider extends AppWidgetProvider {
    public static String contentFileName(int widgetId) {
        return "appwidget_onenote_content_file" + widgetId + "_2";
    }

    public static void handleNoteDataChanged(Context context, RecycleItem noteItem) {
    }
}
