/*
 * Singleton registry of remote service bindings, keyed by each connection's remoteDesc, such as a
 * package name or a ComponentName. connectRemote stores a connection and binds it synchronously.
 * isConnect and getServiceInterface later look it up by the same key, and disConnect unbinds
 * without removing the entry. A connection counts as usable only while its binder is alive.
 */
package com.transsion.apiinvoke.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.os.IInterface;

import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.ipc.connect.ApiRemoteConnection;
import com.transsion.apiinvoke.ipc.connect.CommonServiceInterfaceGet;
import com.transsion.apiinvoke.ipc.connect.IRemoteConnection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述： 业务Service 连接
 *
 */
public class ApiServiceConnect {
    private static final String TAG = ApiServiceConnect.class.getSimpleName();
    /**
     * Keys are whatever remoteDesc returns, so lookups by package name or ComponentName work only
     * if they equal that value.
     */
    private final Map<Object, IRemoteConnection<?>> connectionMap;

    private ApiServiceConnect() {
        connectionMap = new ConcurrentHashMap<>(4);
    }

    private static final class ApiServiceConnectHolder{
        private static final ApiServiceConnect INSTANCE = new ApiServiceConnect();
    }
    public static ApiServiceConnect getInstance() {
        return ApiServiceConnectHolder.INSTANCE;
    }

    //判断连接是否可用
    public boolean isConnect(String pkg) {
        return isRemoteConnect(pkg);
    }
    public boolean isConnect(ComponentName componentName) {
        return isRemoteConnect(componentName);
    }
    private boolean isRemoteConnect(Object descriptor){
        IInterface serviceInterface = getServiceInterface(descriptor);
        // True only when an interface exists and its binder's process is still alive.
        return serviceInterface != null && serviceInterface.asBinder().isBinderAlive();
    }

    //连接service
    @Deprecated
    public boolean connect(Context context, ComponentName componentName) {
        // An existing connection is reused. A new one is stored only by connectRemote, not here.
        IRemoteConnection<?> remoteConnection = connectionMap.get(componentName);
        if (remoteConnection == null) {
            remoteConnection = new ApiRemoteConnection(componentName, context.getPackageName());
        }
        return connectRemote(context, remoteConnection);
    }

    public boolean connectRemote(Context context, IRemoteConnection<?> remoteConnection) {
        Object desc = remoteConnection.remoteDesc();
        // Rebinding is skipped only when the connection is both connected and registered.
        // Otherwise this object replaces any entry under the key, and the result of bindRemoteSync
        // is returned.
        if (remoteConnection.isConnected() && connectionMap.containsKey(desc)) {
            return true;
        }
        ApiInvokeLog.logInfo(TAG, "connect component:" + desc);
        // The entry is stored before binding, so isConnecting and getServiceInterface can find the
        // connection while the bind is in progress.
        connectionMap.put(desc, remoteConnection);
        return remoteConnection.bindRemoteSync(context);
    }

    //断开service
    public void disConnect(Context context, Object descriptor) {
        ApiInvokeLog.logInfo(TAG, "disConnect remote:" + descriptor);
        IRemoteConnection<?> remoteConnection = connectionMap.get(descriptor);
        if (remoteConnection != null) {
            // The map entry is kept, so isConnect afterwards depends only on whether the binder is
            // still alive.
            remoteConnection.unbindRemote(context);
        }
    }

    public ICommonServiceInterface getServiceInterface(Object descriptor) {
        if (descriptor == null) {
            return null;
        }
        // Null when no connection was ever stored under this descriptor.
        IRemoteConnection remote = connectionMap.get(descriptor);
        if (remote == null) {
            //pkg is not connected
            return null;
        }
        CommonServiceInterfaceGet get = remote.getServiceInterface();
        if (get == null) {
            return null;
        }
        return get.getInterface();
    }

    /**
     * Unknown descriptors give false.
     */
    public boolean isConnecting(Object descriptor) {
        IRemoteConnection<?> remoteConnection = connectionMap.get(descriptor);
        if (remoteConnection != null) {
            return remoteConnection.isConnecting();
        }
        return false;
    }
}
