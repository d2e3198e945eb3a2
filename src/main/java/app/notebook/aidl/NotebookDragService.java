/*
 * Sends drag notifications, an int action plus an optional Bundle, across a binder to another
 * process. Callers get an implementation from asInterface, which returns a same-process object
 * directly. A remote binder is instead wrapped in a proxy that packs the call into a Parcel and
 * sends it one-way as transaction 1. ParcelableWriter writes the Bundle behind a presence flag so
 * the receiving side can rebuild a null. The descriptor string has to be identical in every place
 * it appears, because both the local lookup and the interface token depend on it.
 */
package app.notebook.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface NotebookDragService extends IInterface {
    void notifyDrag(int action, Bundle bundle) throws RemoteException;

    abstract class NotebookDragServiceStub extends Binder implements NotebookDragService {
        public static NotebookDragService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // Non-null only when the binder is a local object registered under this descriptor, so
            // same-process callers skip marshalling entirely.
            IInterface iInterface = binder.queryLocalInterface("com.transsion.hubcore.globalwriting.INotebookDragService");

            if (iInterface != null && iInterface instanceof NotebookDragService) {
                return (NotebookDragService) iInterface;
            }

            return new NotebookDragServiceProxy(binder);
        }

        private static class NotebookDragServiceProxy implements NotebookDragService {
            private IBinder binder;

            NotebookDragServiceProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void notifyDrag(int action, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.transsion.hubcore.globalwriting.INotebookDragService");
                    data.writeInt(action);
                    ParcelableWriter.writeParcelable(data, bundle, 0);
                    // One-way with a null reply: the call returns without waiting for the receiver
                    // and brings back no result.
                    binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    abstract class ParcelableWriter {
        static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            writeNullableParcelable(parcel, parcelable, flags);
        }

        // Writes a presence marker (0 or 1) followed by the parcelable, if any
        private static void writeNullableParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            }
        }
    }
}
