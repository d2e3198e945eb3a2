package com.transsion.notebook;

import android.content.ContentProvider;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContentProvider;

/**
 * The host's part, for every test (robolectric.properties and META-INF/services name it): a device
 * has an Android ID before any app starts, and tells a provider which app calls it. The app reads it through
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

    /**
     * The device's part in a call to a provider: the app's own calls, from the first one that its
     * start-up work makes, come with the app as the calling package.
     */
    @Implements(ContentProvider.class)
    public static class OwnCalls extends ShadowContentProvider {
        @RealObject
        private ContentProvider provider;

        @Override
        @Implementation
        protected String getCallingPackage() {
            String set = super.getCallingPackage();
            return set != null ? set : provider.getContext().getPackageName();
        }
    }
}
