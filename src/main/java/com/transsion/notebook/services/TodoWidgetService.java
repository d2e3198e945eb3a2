package com.transsion.notebook.services;

import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViewsService;

import onenote.widget.TodoWidgetFactory;

public class TodoWidgetService extends RemoteViewsService {

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {

        // The factory receives the application context, not this service, along with the unchanged
        // intent.
        return new TodoWidgetFactory(this.getApplicationContext(), intent);
    }

}
