/*
 * Supplies the widget's remote list with a new NoteListDataFactory built from the application
 * context and the binding intent.
 */
package com.transsion.notebook.appwidget.notelist;

import android.content.Intent;
import android.widget.RemoteViewsService;

import widgetdata.NoteListDataFactory;

/***为listView提供RemoteViewsFactory实例**/
public class NoteListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new NoteListDataFactory(getApplicationContext(), intent);
    }
}
