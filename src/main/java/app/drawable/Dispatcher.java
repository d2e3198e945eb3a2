/*
 * Holds one shared instance plus class-wide state: three concurrent maps, a Handler bound to the
 * main thread's looper, and a static enabled flag that the instance getter and setter read and
 * write.
 */
package app.drawable;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

public final class Dispatcher {
    public static final Dispatcher instance = new Dispatcher();
    private static final ConcurrentHashMap taskMap = new ConcurrentHashMap();
    private static final ConcurrentHashMap listenerMap = new ConcurrentHashMap();
    private static final ConcurrentHashMap resultMap = new ConcurrentHashMap();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts false and, being static, is the one flag shared by every caller of the singleton.
     */
    private static boolean enabled;

    private Dispatcher() {
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }
}
