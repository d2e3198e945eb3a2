package com.transsion.lib_interface;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.transsion.lib_interface.core.Utils;
import com.transsion.lib_interface.core.exception.InterfaceLoadException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Server side of the interface IPC: a binder that runs each transaction on the implementation.
 * The transaction code is the method's place in getDeclaredMethods plus one, as InterfaceHandler
 * numbers them; the arguments and the result travel as Parcel values.
 */
public final class InterfaceService {

    private InterfaceService() {
    }

    public static <T> IBinder newService(Class<T> service, T impl) {
        Utils.validateServiceInterface(service);
        Method[] methods = service.getDeclaredMethods();
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code < 1 || code > methods.length) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(service.getName());
                Method method = methods[code - 1];
                Object[] args = new Object[method.getParameterTypes().length];
                for (int i = 0; i < args.length; i++) {
                    args[i] = data.readValue(service.getClassLoader());
                }
                Object result;
                try {
                    result = method.invoke(impl, args);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new InterfaceLoadException(e);
                }
                if (reply != null) {
                    reply.writeNoException();
                    if (method.getReturnType() != void.class) {
                        reply.writeValue(result);
                    }
                }
                return true;
            }
        };
    }
}
