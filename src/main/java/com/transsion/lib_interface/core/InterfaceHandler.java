/*
 * Forwards each call on a dynamic proxy of an API interface to a remote IBinder as one synchronous
 * transaction. The transaction code is the called method's one-based position in the interface's
 * getDeclaredMethods array. The data parcel holds the interface name as token, followed by the
 * arguments in order. The reply is checked for a remote exception and then read as the return
 * value; if the binder throws RemoteException, the caller gets a zero-like default instead.
 */
package com.transsion.lib_interface.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InterfaceHandler implements InvocationHandler {
    /**
     * Interface whose declared methods define the transaction codes and whose name is written as
     * the token.
     */
    private final Class<?> service;
    private final IBinder binder;

    public InterfaceHandler(Class<?> service, IBinder binder) {
        this.service = service;
        this.binder = binder;
    }

    /**
     * 获取方法对应的事务码（从 1 开始），未声明的方法返回 -1
     */
    private int getIndex(Method method) {
        // Only methods declared on the interface itself are listed, so Object's methods fall
        // through to -1; the second entry in the array, for example, gets code 2.
        Method[] methods = service.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (method.equals(m)) {
                return i + 1;
            }
        }
        return -1;
    }

    private void writeDescriptor(Parcel data) {
        if (data == null) {
            return;
        }
        data.writeInterfaceToken(service.getName());
    }

    private void writeParams(Parcel data, Object[] args) {
        if (data == null) {
            return;
        }
        if (args == null || args.length == 0) {
            return;
        }
        for (Object arg : args) {
            // Each value is written with a type tag and no count, so the receiver must read the
            // same number of values in declaration order.
            data.writeValue(arg);
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        int index = getIndex(method);
        // Methods not declared on the interface itself, such as Object's toString, send nothing;
        // equals and hashCode use the proxy's identity and the rest return null.
        if (index == -1) {
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(method.getName())) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                }
            }
            return null;
        }

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        writeDescriptor(data);
        writeParams(data, args);
        try {
            // Flags 0 makes the call synchronous: it blocks until the remote side replies.
            binder.transact(index, data, reply, 0);
            reply.readException();
            Class<?> returnType = method.getReturnType();
            if (returnType.equals(void.class)) {
                return null;
            }
            // The handler's class loader is passed so Parcelable or Serializable results can be
            // rebuilt.
            return reply.readValue(getClass().getClassLoader());
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Both parcels go back to the pool on every path, including when readException throws.
            data.recycle();
            reply.recycle();
        }
        return defaultValue(method.getReturnType());
    }

    /**
     * A proxy that returns null for a primitive return type throws NullPointerException on
     * unboxing, so each primitive gets a zero-like value.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == char.class) return (char) 0;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        // An int answer of -1 is a failed call (IClubCallService answers 0 once a call started).
        if (type == int.class) return -1;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }
}
