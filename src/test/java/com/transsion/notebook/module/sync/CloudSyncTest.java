package com.transsion.notebook.module.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemProperties;

import com.transsion.cloud_client_sdk.CloudSDKManager;
import com.transsion.cloudserver.CloudServerStandIn;
import com.transsion.notebook.NotesList;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.module.sync.synnew.SyncManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;

/**
 * Cloud sync on a device whose OS has the cloud server feature and the system cloud app (its
 * stand-in), with no account signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CloudSyncTest.CloudServerDevice.class)
public class CloudSyncTest {

    /** The device's property that turns the cloud server feature on. */
    @Implements(value = SystemProperties.class, isInAndroidSdk = false)
    public static class CloudServerDevice extends ShadowSystemProperties {
        @Implementation
        protected static String native_get(String key, String def) {
            return "ro.os_cloud_server_support".equals(key) ? "1" : ShadowSystemProperties.native_get(key, def);
        }
    }

    private static int noteSyncState() throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                FlowKt.first(SyncManager.INSTANCE.getSyncStateRepository().getNoteSyncStateFlow(), cont));
    }

    @Test
    public void syncFromTheNoteListStopsAtTheLoginCheck() throws Exception {
        Application app = (Application) NoteDaoTest.ownCalls();
        Intent cloudApp = new Intent(CloudServerStandIn.ACTION).setPackage(CloudServerStandIn.PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(cloudApp,
                new ComponentName(CloudServerStandIn.PACKAGE, CloudServerStandIn.ACTION), CloudServerStandIn.newBinder());

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        // The app comes to the front and the note list starts a sync; the clock passes the
        // list's and the heartbeat's delays.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(NotesList.class, launch).setup();
        long end = System.currentTimeMillis() + 20_000;
        while (noteSyncState() != 300 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
            Thread.sleep(20);
        }

        assertEquals(300, noteSyncState());
        // 411: the network is there, no account is signed in; the chain did not start.
        assertEquals(411, (int) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                SyncManager.INSTANCE.checkSyncPrecondition(cont)));
        assertFalse(CloudSDKManager.getInstance().checkLogin());
    }
}
