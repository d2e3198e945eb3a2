package consent;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the OS's consent-gated analytics SDK, which is not served. It keeps the consent
 * state and holds the events that would be uploaded, only while the user has agreed and tracking
 * and reporting are on; nothing leaves the device.
 */
public final class GdprConsentManager {

    private static final GdprConsentManager INSTANCE = new GdprConsentManager();

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean agreed;
    private volatile boolean trackingDisabled;
    private volatile boolean reportEnabled = true;
    private volatile boolean uploadEnabled = true;

    private GdprConsentManager() {
    }

    public static GdprConsentManager getInstance() {
        return INSTANCE;
    }

    /** The application the SDK reports for. */
    public Context getContext() {
        return ActivityThread.currentApplication();
    }

    public boolean isAgreed() {
        return agreed;
    }

    public void setAgreed(boolean agreed) {
        setPrivacyAgreed(agreed);
    }

    public void setPrivacyAgreed(boolean agreed) {
        this.agreed = agreed;
        if (agreed) {
            trackingDisabled = false;
        }
    }

    /** Stops tracking until consent is given again, and drops what was not sent. */
    public void disableTracking() {
        trackingDisabled = true;
        events.clear();
    }

    /** Applies the current consent: without it, held events are dropped. */
    public void refresh() {
        if (!agreed) {
            events.clear();
        }
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    public void trackEvent(String eventName, Bundle bundle, long eventId) {
        if (canTrack()) {
            events.add(eventId + ":" + eventName + (bundle == null ? "" : ":" + bundle));
        }
    }

    public void recordEvent(Context context, String eventName, int eventType, int subEventType,
            boolean allowUploadIfPermission, boolean split) {
        if (canTrack() && (uploadEnabled || !allowUploadIfPermission)) {
            events.add(eventType + "/" + subEventType + ":" + eventName);
        }
    }

    private boolean canTrack() {
        return agreed && !trackingDisabled && reportEnabled;
    }
}
