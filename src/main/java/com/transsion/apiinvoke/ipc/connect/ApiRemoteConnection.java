/*
 * Binds the service of another app's component and blocks the caller until it connects or 3
 * seconds pass. bindRemoteSync swaps in a fresh latch, marks the connection as connecting and
 * binds with this object as the callback. onServiceConnected stores the interface and releases the
 * latch, while onServiceDisconnected or unbindRemote clears it. isConnected trusts the stored
 * interface only while its binder is alive. getServiceInterface hands out a lambda that reads the
 * field at each call, not the value held when it was made.
 */
package com.transsion.apiinvoke.ipc.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.transsion.apiinvoke.ipc.ICommonServiceInterface;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A connection to the channel service that a component of another app serves. */
public class ApiRemoteConnection implements IRemoteConnection<ComponentName>, ServiceConnection {
    private static final long CONNECT_TIMEOUT_MS = 3000L;

    private final ComponentName componentName;
    private volatile ICommonServiceInterface service;
    private volatile boolean connecting;
    /**
     * Replaced at the start of every bind, since a released latch cannot be reset; a later
     * onServiceConnected releases whichever latch is current then.
     */
    private volatile CountDownLatch connected = new CountDownLatch(1);

    /** packageName is the binding app's own. */
    public ApiRemoteConnection(ComponentName componentName, String packageName) {
        this.componentName = componentName;
    }

    @Override
    public ComponentName remoteDesc() {
        return componentName;
    }

    @Override
    public boolean isConnected() {
        ICommonServiceInterface current = service;
        return current != null && current.asBinder().isBinderAlive();
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public boolean bindRemoteSync(Context context) {
        connected = new CountDownLatch(1);
        connecting = true;
        try {
            if (!context.bindService(new Intent().setComponent(componentName), this, Context.BIND_AUTO_CREATE)) {
                return false;
            }
            // The await result is ignored: on a timeout the method falls through to isConnected,
            // which answers false while no live binder has arrived.
            connected.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag for the caller; the method still returns whether a live
            // binder came in before the interrupt.
            Thread.currentThread().interrupt();
        } finally {
            connecting = false;
        }
        return isConnected();
    }

    @Override
    public void unbindRemote(Context context) {
        context.unbindService(this);
        service = null;
    }

    @Override
    public CommonServiceInterfaceGet getServiceInterface() {
        return () -> service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ICommonServiceInterface.Stub.asInterface(binder);
        connected.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
