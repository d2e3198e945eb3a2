package config;

import android.os.SystemProperties;

/**
 * The feature switches that FeatureFlags reads on API levels above 35,
 * taken from the same system properties as on older levels.
 */
public class FeatureConfig {
    private static int read(String key) {
        return "1".equals(SystemProperties.get(key, "0")) ? 1 : 0;
    }

    public int getAiBgSupport() {
        return read("ro.os_note_ai_bg_support");
    }

    public int getAiDrawSupport() {
        return read("ro.os_note_ai_draw_support");
    }

    public int getCloudServerSupport() {
        return read("ro.os_cloud_server_support");
    }

    public int getCanvasSupport() {
        return read("ro.os_note_canvas_support");
    }

    public int getFansLinkSupport() {
        return read("ro.os_note_fans_link_support");
    }
}
