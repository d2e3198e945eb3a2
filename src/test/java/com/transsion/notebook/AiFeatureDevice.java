package com.transsion.notebook;

import android.os.SystemProperties;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemProperties;

/** A device whose OS turns the AI features on: AI note backgrounds and AI drawing (read by FeatureFlags). */
@Implements(value = SystemProperties.class, isInAndroidSdk = false)
public class AiFeatureDevice extends ShadowSystemProperties {
    @Implementation
    protected static String native_get(String key, String def) {
        return "ro.os_note_ai_bg_support".equals(key) || "ro.os_note_ai_draw_support".equals(key)
                ? "1" : ShadowSystemProperties.native_get(key, def);
    }
}
