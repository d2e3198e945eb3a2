package com.transsion.apiinvoke.ipc.connect;

import android.content.Context;

/** A connection to a channel's service in another app, known by its descriptor T. */
public interface IRemoteConnection<T> {
    T remoteDesc();

    boolean isConnected();

    boolean isConnecting();

    /** Binds the remote service and waits for it; true once it is connected. */
    boolean bindRemoteSync(Context context);

    void unbindRemote(Context context);

    CommonServiceInterfaceGet getServiceInterface();
}
