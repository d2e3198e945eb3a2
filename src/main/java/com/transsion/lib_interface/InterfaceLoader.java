package com.transsion.lib_interface;

import android.os.IBinder;

import com.transsion.lib_interface.core.InterfaceHandler;
import com.transsion.lib_interface.core.Utils;

import java.lang.reflect.Proxy;

/**
 * Client side of the interface IPC: a proxy of the service interface whose calls become
 * transactions on the remote binder (see InterfaceHandler).
 */
public final class InterfaceLoader {

    private InterfaceLoader() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service, IBinder binder) {
        Utils.validateServiceInterface(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InterfaceHandler(service, binder));
    }
}
