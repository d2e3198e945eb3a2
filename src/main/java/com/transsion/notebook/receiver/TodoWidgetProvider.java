package com.transsion.notebook.receiver;

import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * Shared minimal version until the widget part brings the full provider in: the data layer asks
 * it to refresh when to-dos changed.
 */
public class TodoWidgetProvider extends AppWidgetProvider {
    public static void refreshWidgets(Context context) {
    }
}
