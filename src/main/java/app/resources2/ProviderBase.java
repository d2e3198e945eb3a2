/*
 * Defines five remote calls and both ends of their binder transport. The service extends
 * ProviderStub, whose onTransact reads each call's arguments from the Parcel and calls the
 * matching method. A client gets a ProviderBase from asInterface, and its Proxy writes the
 * arguments in the same order and waits for the Bundle reply. Parcel values carry no names, so the
 * order Proxy writes and the order onTransact reads must match exactly. Each request starts with
 * the interface token, which the stub checks before reading anything else.
 */
package app.resources2;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface that AiConnectServices hands to the apps that bind it (written as AIDL
 * would generate it): each call answers with a Bundle (sessionId, ret, msg, data).
 */
public interface ProviderBase extends IInterface {

    /**
     * Written as the interface token of every request and checked on arrival, so both sides must
     * use the same string.
     */
    String DESCRIPTOR = "app.resources2.ProviderBase";

    Bundle checkAuthorization(String pkgName, String maxSupportVersionCode) throws RemoteException;

    Bundle addTodo(String packageName, String sessionId, String content, long createTime, long remindTime,
                   int isTodo) throws RemoteException;

    Bundle updateTodoReminder(String packageName, String sessionId, int todoId, long remindTime, int isTodo)
            throws RemoteException;

    Bundle searchNotes(String packageName, int limit, int page, String keyword, long startDay, int dayCount,
                       String sessionId, String extra) throws RemoteException;

    Bundle searchTodos(String packageName, int limit, int page, String keyword, long startDay, int dayCount,
                       String sessionId, String extra, String status) throws RemoteException;

    abstract class ProviderStub extends Binder implements ProviderBase {
        /**
         * Each code is fixed by its position after FIRST_CALL_TRANSACTION; moving or inserting one
         * would shift the codes a peer on the other side expects.
         */
        static final int CHECK_AUTHORIZATION = IBinder.FIRST_CALL_TRANSACTION;
        static final int ADD_TODO = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int UPDATE_TODO_REMINDER = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int SEARCH_NOTES = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int SEARCH_TODOS = IBinder.FIRST_CALL_TRANSACTION + 4;

        public ProviderStub() {
            // Registering this object under the descriptor lets queryLocalInterface find it when
            // the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ProviderBase asInterface(IBinder binder) {
            // A null binder gives null. In the service's own process the stub itself is returned
            // and calls are plain method calls; elsewhere a Proxy sends them across the binder.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ProviderBase ? (ProviderBase) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle result;
            switch (code) {
                case CHECK_AUTHORIZATION:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the reads line up with the
                    // parameters in the order Proxy wrote them.
                    result = checkAuthorization(data.readString(), data.readString());
                    break;
                case ADD_TODO:
                    data.enforceInterface(DESCRIPTOR);
                    result = addTodo(data.readString(), data.readString(), data.readString(), data.readLong(),
                            data.readLong(), data.readInt());
                    break;
                case UPDATE_TODO_REMINDER:
                    data.enforceInterface(DESCRIPTOR);
                    result = updateTodoReminder(data.readString(), data.readString(), data.readInt(),
                            data.readLong(), data.readInt());
                    break;
                case SEARCH_NOTES:
                    data.enforceInterface(DESCRIPTOR);
                    result = searchNotes(data.readString(), data.readInt(), data.readInt(), data.readString(),
                            data.readLong(), data.readInt(), data.readString(), data.readString());
                    break;
                case SEARCH_TODOS:
                    data.enforceInterface(DESCRIPTOR);
                    result = searchTodos(data.readString(), data.readInt(), data.readInt(), data.readString(),
                            data.readLong(), data.readInt(), data.readString(), data.readString(),
                            data.readString());
                    break;
                // Answers with the descriptor alone, so a caller can ask which interface this
                // binder serves; no Bundle follows.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not listed here are left to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
            // The reply is a no-exception header followed by the Bundle, which may be null;
            // writeTypedObject marks a null with a flag, and Proxy.call reads both parts in this
            // order.
            reply.writeNoException();
            reply.writeTypedObject(result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
        }

        /** The calling app's side: writes each call into a transaction on the remote binder. */
        public static class Proxy implements ProviderBase {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Bundle call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags of 0 make a two-way call that blocks until the service replies, so it
                    // should not be made on the main thread.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply, before any
                    // Bundle is read.
                    reply.readException();
                    return reply.readTypedObject(Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    // Both Parcels are recycled here, so a data Parcel passed in must not be used
                    // after this call.
                    data.recycle();
                }
            }

            private static Parcel request() {
                Parcel data = Parcel.obtain();
                // Every request starts with the token that enforceInterface checks on the other
                // side.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public Bundle checkAuthorization(String pkgName, String maxSupportVersionCode) throws RemoteException {
                Parcel data = request();
                data.writeString(pkgName);
                data.writeString(maxSupportVersionCode);
                return call(CHECK_AUTHORIZATION, data);
            }

            @Override
            public Bundle addTodo(String packageName, String sessionId, String content, long createTime,
                                  long remindTime, int isTodo) throws RemoteException {
                Parcel data = request();
                data.writeString(packageName);
                data.writeString(sessionId);
                data.writeString(content);
                data.writeLong(createTime);
                data.writeLong(remindTime);
                data.writeInt(isTodo);
                return call(ADD_TODO, data);
            }

            @Override
            public Bundle updateTodoReminder(String packageName, String sessionId, int todoId, long remindTime,
                                             int isTodo) throws RemoteException {
                Parcel data = request();
                data.writeString(packageName);
                data.writeString(sessionId);
                data.writeInt(todoId);
                data.writeLong(remindTime);
                data.writeInt(isTodo);
                return call(UPDATE_TODO_REMINDER, data);
            }

            @Override
            public Bundle searchNotes(String packageName, int limit, int page, String keyword, long startDay,
                                      int dayCount, String sessionId, String extra) throws RemoteException {
                Parcel data = request();
                writeSearch(data, packageName, limit, page, keyword, startDay, dayCount, sessionId, extra);
                return call(SEARCH_NOTES, data);
            }

            @Override
            public Bundle searchTodos(String packageName, int limit, int page, String keyword, long startDay,
                                      int dayCount, String sessionId, String extra, String status)
                    throws RemoteException {
                Parcel data = request();
                writeSearch(data, packageName, limit, page, keyword, startDay, dayCount, sessionId, extra);
                data.writeString(status);
                return call(SEARCH_TODOS, data);
            }

            /**
             * Shared by both searches so their first eight fields keep the order that onTransact
             * reads for SEARCH_NOTES and SEARCH_TODOS; searchTodos adds status after them.
             */
            private static void writeSearch(Parcel data, String packageName, int limit, int page, String keyword,
                                            long startDay, int dayCount, String sessionId, String extra) {
                data.writeString(packageName);
                data.writeInt(limit);
                data.writeInt(page);
                data.writeString(keyword);
                data.writeLong(startDay);
                data.writeInt(dayCount);
                data.writeString(sessionId);
                data.writeString(extra);
            }
        }
    }
}
