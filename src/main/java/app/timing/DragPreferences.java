package app.timing;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

/**
 * Where TimedRunner reports a remote call: one that failed, or one that took 200 ms or more. Both
 * go to the log under the call's name, with the caller's package when TimedRunner has a context.
 */
final class DragPreferences {
    private static final String TAG = "TimedRunner";

    private DragPreferences() {
    }

    static void reportError(String name, RemoteException e) {
        Log.e(TAG, name + " failed", e);
    }

    static void reportErrorWithContext(Context context, String name, RemoteException e) {
        Log.e(TAG, context.getPackageName() + ": " + name + " failed", e);
    }

    static void reportSlowCall(String name, long elapsedTime) {
        Log.w(TAG, name + " took " + elapsedTime + " ms");
    }

    static void reportSlowCallWithContext(Context context, String name, long elapsedTime) {
        Log.w(TAG, context.getPackageName() + ": " + name + " took " + elapsedTime + " ms");
    }
}
