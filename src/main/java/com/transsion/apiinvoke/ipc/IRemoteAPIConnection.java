/*
 * Lets the bus report a channel's state back to a client in two transactions. The client
 * implements Stub. onConnected receives a Bundle and the channel's binder, which is wrapped again
 * as an ICommonServiceInterface. onDisconnected receives the channel name. The bus calls these
 * through Proxy, which writes the interface token and arguments in the order that onTransact reads
 * them.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder on which the bus answers a client that asks for a channel (written as AIDL would
 * generate it): the channel's service once it is connected, or the channel's name when it is gone.
 */
public interface IRemoteAPIConnection extends IInterface {

    String DESCRIPTOR = "com.transsion.apiinvoke.ipc.IRemoteAPIConnection";

    void onConnected(Bundle bundle, ICommonServiceInterface service) throws RemoteException;

    void onDisconnected(String channelName) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteAPIConnection {
        static final int TRANSACTION_ON_CONNECTED = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * The two codes follow each other from FIRST_CALL_TRANSACTION, and Stub and Proxy must use
         * the same values.
         */
        static final int TRANSACTION_ON_DISCONNECTED = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteAPIConnection asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteAPIConnection ? (IRemoteAPIConnection) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_ON_CONNECTED:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle bundle = data.readTypedObject(Bundle.CREATOR);
                    // readStrongBinder gives null when Proxy wrote a null service, and asInterface
                    // then returns null, so onConnected can receive a null service.
                    onConnected(bundle, ICommonServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    // Both void calls break to the shared writeNoException below. The descriptor
                    // query and unknown codes return directly instead.
                    break;
                case TRANSACTION_ON_DISCONNECTED:
                    data.enforceInterface(DESCRIPTOR);
                    onDisconnected(data.readString());
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        /** The bus's side: each call is a transaction on the client's binder. */
        public static class Proxy implements IRemoteAPIConnection {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onConnected(Bundle bundle, ICommonServiceInterface service) throws RemoteException {
                // The parcel obtained here is recycled inside call's finally, which becomes its
                // owner once it is passed on.
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeTypedObject(bundle, 0);
                // A null service is sent as a null binder, not refused.
                data.writeStrongBinder(service == null ? null : service.asBinder());
                call(TRANSACTION_ON_CONNECTED, data);
            }

            @Override
            public void onDisconnected(String channelName) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(channelName);
                call(TRANSACTION_ON_DISCONNECTED, data);
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 makes the transaction synchronous: the calling thread waits until
                    // the client's handler returns.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the client's side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
