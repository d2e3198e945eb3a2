/*
 * Carries one kind of call across processes. A Stub subclass serves invoke, unpacking a
 * ParcelRequest and then a ParcelInvokeChain from the incoming parcel. Proxy writes the same two
 * objects in that order on the calling side. asInterface gives the Stub itself when the binder
 * lives in this process, or a Proxy otherwise.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * The binder interface of a channel (written as AIDL would generate it): a request goes in, the
 * answer comes back.
 */
public interface ICommonServiceInterface extends IInterface {

    String DESCRIPTOR = "com.transsion.apiinvoke.ipc.ICommonServiceInterface";

    ParcelResponse invoke(ParcelRequest request, ParcelInvokeChain chain) throws RemoteException;

    abstract class Stub extends Binder implements ICommonServiceInterface {
        /**
         * The only call code this interface serves. Other codes fall through to Binder's own
         * handling.
         */
        static final int TRANSACTION_INVOKE = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICommonServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // attachInterface in the Stub constructor makes queryLocalInterface return the Stub
            // for a binder in this process, so such calls skip parceling entirely.
            return local instanceof ICommonServiceInterface ? (ICommonServiceInterface) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Interface-descriptor queries are answered with the descriptor before any request is
            // read.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_INVOKE) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the token that Proxy writes first. The reads below must follow Proxy's write
            // order: request, then chain.
            data.enforceInterface(DESCRIPTOR);
            ParcelRequest request = data.readTypedObject(ParcelRequest.CREATOR);
            ParcelInvokeChain chain = data.readTypedObject(ParcelInvokeChain.CREATOR);
            ParcelResponse response = invoke(request, chain);
            reply.writeNoException();
            // The flag marks the response as a return value when it is written into the reply.
            reply.writeTypedObject(response, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
        }

        /** The calling side: each call is a transaction on the channel's binder. */
        public static class Proxy implements ICommonServiceInterface {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public ParcelResponse invoke(ParcelRequest request, ParcelInvokeChain chain) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(request, 0);
                    data.writeTypedObject(chain, 0);
                    remote.transact(TRANSACTION_INVOKE, data, reply, 0);
                    // Rethrows on this side any exception that the serving side wrote into the
                    // reply.
                    reply.readException();
                    return reply.readTypedObject(ParcelResponse.CREATOR);
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even if
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
