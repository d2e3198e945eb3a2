package com.transsion.notebook;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part: a device has an Android ID before any app starts. The app reads it through
 * Settings.System, which a device hands on to Settings.Secure; Robolectric's settings keep neither,
 * so this gives the test device its id in both before the application is created.
 */
public class DeviceIdentity implements TestEnvironmentLifecyclePlugin {
    static final String ANDROID_ID = "5e1f00d0c0ffee01";

    @Override
    public void onSetupApplicationState() {
        Settings.System.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
    }
}
