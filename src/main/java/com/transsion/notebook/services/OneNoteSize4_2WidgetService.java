/*
 * Backs a home-screen collection widget by returning a new OneNoteHios4Factory, built from the
 * application context and the bind intent, each time the system asks for a factory.
 */
package com.transsion.notebook.services;

import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViewsService;

import onenote.widget.OneNoteHios4Factory;

public class OneNoteSize4_2WidgetService extends RemoteViewsService {

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {

        return new OneNoteHios4Factory(this.getApplicationContext(), intent);
    }
}
