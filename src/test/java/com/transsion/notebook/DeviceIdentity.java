package com.transsion.notebook;

import android.content.ContentProvider;
import android.app.ApplicationPackageManager;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowContentResolver;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The host's part, for every test (robolectric.properties and META-INF/services name it): a device
 * has an Android ID before any app starts, tells a provider which app calls it, runs a query
 * before it hands the cursor back, and answers the app manifest's properties. The app reads its id through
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

    /**
     * A device's resolver counts a query's rows before it hands the cursor back, so the rows are
     * those of the call's moment; Robolectric's hands the provider's cursor back unread, and a row
     * stored before its first read showed in it too (the guide note twice in a first list).
     */
    @Implements(ContentResolver.class)
    public static class ReadQueries extends ShadowContentResolver {
        @Override
        @Implementation
        protected Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return read(super.query(uri, projection, selection, args, order));
        }

        @Override
        @Implementation
        protected Cursor query(Uri uri, String[] projection, String selection, String[] args, String order, CancellationSignal signal) {
            return read(super.query(uri, projection, selection, args, order, signal));
        }

        private static Cursor read(Cursor cursor) {
            if (cursor != null) {
                cursor.getCount();
            }
            return cursor;
        }
    }

    /**
     * A device's package manager answers the properties that the app's manifest declares (androidx.window
     * reads PROPERTY_ACTIVITY_EMBEDDING_SPLITS_ENABLED before it hands split rules to the device);
     * Robolectric's answers none. Boolean values, as the manifest gives them.
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class ManifestProperties extends ShadowApplicationPackageManager {
        @Override
        @Implementation
        protected Object getProperty(String name, String packageName) throws PackageManager.NameNotFoundException {
            try (InputStream config = DeviceIdentity.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
                Properties paths = new Properties();
                paths.load(config);
                NodeList properties = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(paths.getProperty("android_merged_manifest")).getElementsByTagName("property");
                for (int i = 0; i < properties.getLength(); i++) {
                    Element property = (Element) properties.item(i);
                    if (name.equals(property.getAttribute("android:name"))) {
                        return new PackageManager.Property(name,
                                Boolean.parseBoolean(property.getAttribute("android:value")), packageName, null);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            throw new PackageManager.NameNotFoundException(name);
        }
    }
}
