package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the OS analytics SDK, which is not served: it hands out the app's own virtual
 * advertising id, made once per install and kept in the app's preferences.
 */
public final class AnalyticsInitializer {

    private AnalyticsInitializer() {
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
