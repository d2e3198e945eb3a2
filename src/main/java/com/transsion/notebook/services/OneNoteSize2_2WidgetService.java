/*
 * Backs a home-screen collection widget by returning a new OneNoteHios2Factory, built from the
 * application context and the bind intent, each time the system asks for a factory.
 */
package com.transsion.notebook.services;

import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViewsService;

import onenote.widget.OneNoteHios2Factory;

public class OneNoteSize2_2WidgetService extends RemoteViewsService {

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {

        return new OneNoteHios2Factory(this.getApplicationContext(), intent);
    }
}
