package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.transsion.athena.data.TrackData;

import java.util.UUID;

/**
 * Stand-in for the OS analytics SDK, which is not served: it hands out the app's own virtual
 * advertising id, made once per install and kept in the app's preferences, and writes the events
 * tracked through it to the log instead of sending them.
 */
public final class AnalyticsInitializer {
    private static volatile boolean logEnabled = true;
    private final long tid;

    private AnalyticsInitializer(long tid) {
        this.tid = tid;
    }

    public static AnalyticsInitializer getInstance(long tid) {
        return new AnalyticsInitializer(tid);
    }

    public static void init(Context context, String channel, int appId, boolean debug, boolean autoTrack) {
        Log.d("Analytics", "init " + channel + " app " + appId);
    }

    /** Switches the SDK's own automatic collection, which this stand-in does not have. */
    public static void setOption(boolean autoCollect) {
    }

    public void track(String eventId, TrackData data, long tid) {
        if (logEnabled) Log.d("Analytics", this.tid + "/" + eventId + " " + data);
    }

    /** Debug mode would send events to the SDK's test server; this stand-in sends none. */
    public static void setDebug(boolean debug) {
    }

    /** Switches the event lines in the log. */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static synchronized String getAppVAID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("analytics_ids", Context.MODE_PRIVATE);
        String vaid = prefs.getString("app_vaid", null);
        if (vaid == null) {
            vaid = UUID.randomUUID().toString();
            prefs.edit().putString("app_vaid", vaid).apply();
        }
        return vaid;
    }
}
