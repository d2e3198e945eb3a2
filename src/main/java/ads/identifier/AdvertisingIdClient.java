/*
 * Fetches the advertising ID and the limit-ad-tracking setting by binding to the Google Play
 * services identifier service and driving its binder protocol by hand. fetchAdInfo checks that it
 * is off the main thread and that the Play Store package is installed, then binds with a
 * BinderWaiter. It blocks until the connection callback hands over the IBinder, and wraps that
 * binder in AdvertisingIdProxy for two transactions before unbinding. Any failure, checked or not,
 * reaches the caller unchanged through sneakyThrow.
 */
package ads.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class AdvertisingIdClient {
    public static final class AdInfo {
        public final String id;
        public final boolean adTrackingLimited;

        public AdInfo(String pId, boolean pAdTrackingLimited) {
            this.id = pId;
            this.adTrackingLimited = pAdTrackingLimited;
        }

        public String getId() {
            return this.id;
        }
    }

    /**
     * Turns the asynchronous bind callback into a blocking call: onServiceConnected puts the
     * binder into a one-slot queue and waitForBinder takes it out.
     */
    public static final class BinderWaiter implements ServiceConnection {
        public boolean connected;
        public final LinkedBlockingQueue<IBinder> binderQueue;

        public BinderWaiter() {
            this.connected = false;
            this.binderQueue = new LinkedBlockingQueue(1);
        }

        /**
         * Each waiter allows one wait; a second call throws IllegalStateException. The wait lasts
         * at most 10 seconds and returns null on timeout.
         */
        public IBinder waitForBinder() throws InterruptedException {
            if (this.connected) {
                throw new IllegalStateException();
            } else {
                this.connected = true;
                return (IBinder) this.binderQueue.poll(10L, TimeUnit.SECONDS);
            }
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // put blocks while the single slot is still full; if that wait is interrupted, the
                // binder is dropped.
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    }

    public static final class AdvertisingIdProxy implements IInterface {
        public IBinder binder;

        public AdvertisingIdProxy(IBinder pBinder) {
            this.binder = pBinder;
        }

        public IBinder asBinder() {
            return this.binder;
        }

        /**
         * Transaction 1 sends only the interface token. readException rethrows any error reported
         * by the remote side before the ID string is read.
         */
        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public boolean isAdTrackingLimited(boolean flag) throws RemoteException {
            boolean result = true;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The flag is written as an int after the token, 1 for true and 0 for false.
                // Transaction 2 replies with an int where any non-zero value means tracking is
                // limited.
                if (flag == true) {
                } else {
                    result = false;
                }
                data.writeInt(result ? 1 : 0);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                result = reply.readInt() != 0;
                return result;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    public static AdInfo fetchAdInfo(Context pContext) {
        try {
            // Connection callbacks are delivered on the main thread, so blocking there would wait
            // on itself until the timeout.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called from the main thread");
            } else {
                PackageManager packageManager = pContext.getPackageManager();
                // Throws NameNotFoundException when the Play Store package is absent, so the call
                // ends before any binding.
                packageManager.getPackageInfo("com.android.vending", 0);
                AdvertisingIdClient.BinderWaiter waiter = new AdvertisingIdClient.BinderWaiter();
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");
                // Flag 1 is Context.BIND_AUTO_CREATE.
                boolean bound = pContext.bindService(intent, waiter, 1);
                if (bound) {
                    try {
                        IBinder binder = waiter.waitForBinder();
                        if (binder != null) {
                            AdvertisingIdClient.AdvertisingIdProxy proxy = new AdvertisingIdClient.AdvertisingIdProxy(binder);
                            return new AdInfo(proxy.getId(), proxy.isAdTrackingLimited(true));
                        }
                    } catch (Exception e) {
                        throw e;
                    } finally {
                        // Unbinds in every case, whether the fetch returned, threw or got a null
                        // binder.
                        pContext.unbindService(waiter);
                    }
                }
                // Reached when binding was refused or the wait timed out.
                throw new IOException("Google Play connection failed");
            }
        } catch (Throwable thrown) {
            // Callers can receive checked exceptions such as IOException or RemoteException even
            // though the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
