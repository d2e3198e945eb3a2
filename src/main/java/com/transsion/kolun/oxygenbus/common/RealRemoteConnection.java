/*
 * Receives the connect and disconnect callbacks for one named channel over Binder, wraps each
 * connected service in a RealApiInterface stored in a process-wide pool keyed by channel name, and
 * passes both events on to registered listeners. onConnected sets up a death recipient and a
 * callback for the wrapper, and both lead to onDisconnected, so a binder death, the wrapper's
 * callback and a remote disconnect all tear down the same way. onDisconnected destroys the pooled
 * wrapper if it is still reachable, drops it from the pool, then notifies listeners. The pool
 * holds soft references, so getRealApiInterface can return null once the garbage collector clears
 * one.
 */
package com.transsion.kolun.oxygenbus.common;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.invoke.api.ApiInterface;
import com.transsion.apiinvoke.invoke.interceptor.InvokeInterceptor;
import com.transsion.apiinvoke.ipc.ICommonServiceInterface;
import com.transsion.apiinvoke.ipc.IRemoteAPIConnection;
import com.transsion.apiinvoke.ipc.connect.RealApiInterface;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealRemoteConnection extends IRemoteAPIConnection.Stub {

    private static final String TAG = "RealRemoteConnection";
    /**
     * The list is also locked in listen, so its check-then-add is atomic and the same listener is
     * never stored twice.
     */
    private final List<OnConnectChangeListener> mConnectedStateChange = new CopyOnWriteArrayList<>();

    private final String mChannelName;
    private final InvokeInterceptor mInterceptor;

    public RealApiInterface getRealApiInterface() {
        return ConnectPoolManager.getChannelConnect(mChannelName);
    }

    /**
     * Reads the same static pool as the instance method, so any caller can look up any channel by
     * name.
     */
    public static RealApiInterface getRealApiInterface(String channelName) {
        return ConnectPoolManager.getChannelConnect(channelName);
    }

    public RealRemoteConnection(String channelName, InvokeInterceptor interceptor) {
        this.mChannelName = channelName;
        this.mInterceptor = interceptor;
    }

    public String channelName() {
        return mChannelName;
    }

    /**
     * Registering a listener that is already present does nothing.
     */
    public void listen(RealRemoteConnection.OnConnectChangeListener listener) {
        synchronized (mConnectedStateChange) {
            if (!mConnectedStateChange.contains(listener)) {
                mConnectedStateChange.add(listener);
            }
        }
    }

    public void unListen(RealRemoteConnection.OnConnectChangeListener listener) {
        synchronized (mConnectedStateChange) {
            mConnectedStateChange.remove(listener);
        }
    }

    @Override
    public void onConnected(Bundle bundle, ICommonServiceInterface service) throws RemoteException {
        Log.i(TAG, "RealRemoteConnection onConnected " + mChannelName);
        IBinder.DeathRecipient recipient = () -> {
            Log.w(TAG, "DeathRecipient ");
            onDisconnected(mChannelName);
        };
        // linkToDeath throws RemoteException if the remote process is already dead; the exception
        // leaves this method before anything is cached or any listener is called.
        service.asBinder().linkToDeath(recipient, 0);

        RealApiInterface rai = new RealApiInterface(service, () -> onDisconnected(mChannelName),
                mInterceptor, bundle, mChannelName);

        // The wrapper is cached before listeners run, so a listener that calls getRealApiInterface
        // inside onConnected finds it, unless the soft reference has already been cleared.
        ConnectPoolManager.cacheConnect(mChannelName, rai);
        synchronized (mConnectedStateChange) {
            if (!mConnectedStateChange.isEmpty()) {
                // Listeners are called while the list lock is held; the lock is reentrant, so a
                // listener may call listen or unListen on the same thread.
                RealRemoteConnection.OnConnectChangeListener[] listeners =
                        mConnectedStateChange.toArray(
                                new RealRemoteConnection.OnConnectChangeListener[mConnectedStateChange.size()]);
                for (RealRemoteConnection.OnConnectChangeListener listener : listeners) {
                    listener.onConnected(rai, mChannelName);
                }
            }
        }
    }

    @Override
    public void onDisconnected(String channelName) {
        // The pool entry is removed under the channelName argument, but listeners are told
        // mChannelName; for the death recipient and the wrapper callback the two are the same.
        ConnectPoolManager.removeConnect(channelName);
        Log.i(TAG,"RealRemoteConnection onDisconnected "+channelName);
        synchronized (mConnectedStateChange) {
            if (!mConnectedStateChange.isEmpty()) {
                RealRemoteConnection.OnConnectChangeListener[] listeners =
                        mConnectedStateChange.toArray(
                                new RealRemoteConnection.OnConnectChangeListener[mConnectedStateChange.size()]);

                for (RealRemoteConnection.OnConnectChangeListener l : listeners) {
                    l.onDisconnected(mChannelName);
                }
            }
        }
    }

    private static class ConnectPoolManager {
        /**
         * Static, so one map is shared by every instance in the process, with one entry per
         * channel name; a later cacheConnect for the same name replaces the earlier entry.
         */
        private static Map<String, SoftReference<RealApiInterface>> apiConnect =
                new ConcurrentHashMap<>();

        private static void cacheConnect(String channelName, RealApiInterface ai) {
            synchronized (apiConnect) {
                apiConnect.put(channelName, new SoftReference<>(ai));
            }
        }

        /**
         * No lock is needed for a ConcurrentHashMap read; the result is null when the name is
         * absent or the reference has been cleared.
         */
        private static RealApiInterface getChannelConnect(String channelName) {
            SoftReference<RealApiInterface> p = apiConnect.get(channelName);
            return p != null ? p.get() : null;
        }

        private static void removeConnect(String channelName) {
            synchronized (apiConnect) {
                SoftReference<RealApiInterface> p = apiConnect.get(channelName);
                // onDestroy runs only while the wrapper is still reachable; the entry is removed
                // either way, so a channel with no entry is only logged.
                if (p != null && p.get() != null) {
                    p.get().onDestroy();
                }
                apiConnect.remove(channelName);
            }
            ApiInvokeLog.logInfo(TAG, "removeConnect channelName:" + channelName);
        }
    }

    public interface OnConnectChangeListener {
        void onConnected(ApiInterface connect, String channelName);

        void onDisconnected(String channelName);
    }
}
