/*
 * Binds a service and caches its binder: getService emits the cached binder while it is alive, and
 * otherwise binds again and emits what onServiceConnected delivers. The latest connection is kept
 * in a field for unbindService to release, and a disconnect clears only the cached binder.
 */
package com.transsion.lib_interface;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.transsion.lib_interface.core.exception.InterfaceLoadException;

import io.reactivex.rxjava3.core.Single;

/**
 * Binds the service the intent names and hands out its binder. The binder is kept while the
 * connection lasts; a service that cannot be bound, or that gives no binder, ends the Single
 * with an error.
 */
public class ServiceFetcher {
    private final Context context;
    private final Intent intent;
    private volatile IBinder binder;
    private ServiceConnection connection;

    public ServiceFetcher(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public Single<IBinder> getService() {
        return Single.create(emitter -> {
            // Reading the volatile field once keeps the alive check and the emit on the same
            // binder.
            IBinder current = binder;
            if (current != null && current.isBinderAlive()) {
                emitter.onSuccess(current);
                return;
            }
            ServiceConnection conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    if (service == null) {
                        unbindService();
                        // tryOnError drops the error instead of passing it to RxJava's global
                        // handler when the Single is already disposed.
                        emitter.tryOnError(new InterfaceLoadException("no binder from " + intent));
                        return;
                    }
                    binder = service;
                    emitter.onSuccess(service);
                    // A connection that is no longer tracked, because a later getService replaced
                    // it or unbindService cleared it, is unbound here right after it delivers.
                    if (connection != this) {
                        context.unbindService(this);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    binder = null;
                }
            };
            connection = conn;
            // When bindService returns false, the connection will never be called back, so the
            // field is reset and the Single fails here.
            if (!context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                connection = null;
                emitter.tryOnError(new InterfaceLoadException("cannot bind " + intent));
            }
        });
    }

    public void unbindService() {
        ServiceConnection conn = connection;
        connection = null;
        binder = null;
        if (conn != null) {
            context.unbindService(conn);
        }
    }
}
