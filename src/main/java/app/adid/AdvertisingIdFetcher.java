/*
 * Reads the advertising ID and limit-ad-tracking flag from Google Play services by binding to its
 * advertising ID service and exchanging Parcels with the raw binder. getAdvertisingInfo must run
 * off the main thread and first checks that the Play Store package exists. It then binds with a
 * ServiceConnectionWaiter and blocks until onServiceConnected hands over the binder. It wraps the
 * binder in AdvertisingIdService for two transactions and unbinds in a finally block. Any failure
 * is rethrown to the caller.
 */
package app.adid;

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

abstract class AdvertisingIdFetcher {

  static AdvertisingInfo getAdvertisingInfo(Context context) throws Exception {
    // ServiceConnection callbacks arrive on the main thread, so blocking there in takeBinder would
    // never receive the binder.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("Cannot be called from the main thread");
    }
    try {
      // Throws when the Play Store is not installed
      PackageManager pm = context.getPackageManager();
      pm.getPackageInfo("com.android.vending", 0);
    } catch (Exception e) {
      throw e;
    }

    try {
      ServiceConnectionWaiter connectionWaiter = new ServiceConnectionWaiter();
      Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
      intent.setPackage("com.google.android.gms");

      // A false result means the service could not be bound, which leads to the IOException below.
      if (context.bindService(intent, connectionWaiter, Context.BIND_AUTO_CREATE)) {
        try {
          AdvertisingIdService service = new AdvertisingIdService(connectionWaiter.takeBinder());
          // The argument true is sent to the service as the int 1.
          return new AdvertisingInfo(service.getAdvertisingId(), service.isLimitAdTracking(true));
        } catch (Exception exception) {
          throw exception;
        } finally {
          // Runs whether the transactions succeed or throw, so the binding is always released
          // after a successful bind.
          context.unbindService(connectionWaiter);
        }
      }
      throw new IOException("Google Play connection failed");
    } catch (Exception exception) {
      throw exception;
    }
  }

  public static final class AdvertisingInfo {

    private final String advertisingId;

    private final boolean limitAdTracking;

    AdvertisingInfo(String advertisingId, boolean isLimitAdTrackingEnabled) {
      this.advertisingId = advertisingId;
      this.limitAdTracking = isLimitAdTrackingEnabled;
    }

    public String getAdvertisingId() {
      return this.advertisingId;
    }
  }

  // Hands the binder delivered by the service connection to a waiting thread
  private static final class ServiceConnectionWaiter implements ServiceConnection {

    /**
     * Makes takeBinder single-use; a second call throws IllegalStateException.
     */
    boolean consumed = false;
    private final LinkedBlockingQueue binderQueue;

    ServiceConnectionWaiter() {
      this.binderQueue = new LinkedBlockingQueue(1);
    }

    public IBinder takeBinder() throws InterruptedException {
      if (this.consumed) {
        throw new IllegalStateException();
      }

      this.consumed = true;
      // Blocks with no time limit until onServiceConnected puts a binder in the one-slot queue.
      return (IBinder) this.binderQueue.take();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      try {
        // If interrupted here, the binder is dropped and the waiting thread keeps blocking.
        this.binderQueue.put(service);
      } catch (InterruptedException e) {
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
  }

  private static final class AdvertisingIdService implements IInterface {
    private IBinder binder;

    AdvertisingIdService(IBinder binder) {
      this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
      return this.binder;
    }

    public String getAdvertisingId() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
        // The token must match the descriptor the remote service checks, or the call fails.
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        this.binder.transact(1, data, reply, 0);
        // Rethrows any exception the service wrote into the reply before the result is read.
        reply.readException();

        return reply.readString();
      } finally {
        // Parcels come from a shared pool and are returned here even when the transaction throws.
        reply.recycle();
        data.recycle();
      }
    }

    boolean isLimitAdTracking(boolean limitTracking) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        data.writeInt(limitTracking ? 1 : 0);
        this.binder.transact(2, data, reply, 0);
        reply.readException();

        int limitedTracking = reply.readInt();
        // The service replies with an int; any nonzero value means true.
        return limitedTracking != 0;
      } finally {
        reply.recycle();
        data.recycle();
      }
    }
  }
}
