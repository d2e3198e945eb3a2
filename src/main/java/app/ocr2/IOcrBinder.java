/*
 * Declares a binder interface whose single call returns a bitmap, with a server-side stub that
 * answers transaction code 1 by calling captureBitmap and writing the result into the reply
 * parcel.
 */
package app.ocr2;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IOcrBinder extends IInterface {

    Bitmap captureBitmap();

    abstract class Stub extends Binder implements IOcrBinder {

        public Stub() {
            this.attachInterface(this, "com.transsion.smarttouch.IOCRBinder");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    // Rejects a parcel written under another descriptor; this string must match
                    // the one attached in the constructor and the one returned for
                    // INTERFACE_TRANSACTION.
                    data.enforceInterface("com.transsion.smarttouch.IOCRBinder");
                    Bitmap _result = this.captureBitmap();
                    reply.writeNoException();

                    // A leading int of 1 or 0 tells the reader whether bitmap data follows, so a
                    // null bitmap is sent as just the 0.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.transsion.smarttouch.IOCRBinder");
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }
}
