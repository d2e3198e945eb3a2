package com.transsion.notebook.module.sync;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadDataInfo;
import com.transsion.cloudserver.CloudServerStandIn;
import com.transsion.lib_http.RetrofitBuildHelper;
import com.transsion.notebook.NotesList;
import com.transsion.notebook.beans.note.NoteContentEntry;
import com.transsion.notebook.module.database.DatabaseHelper;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.module.database.beans.NoteBean;
import com.transsion.notebook.module.database.beans.SyncEntry;
import com.transsion.notebook.module.sync.data.DataExKt;
import com.transsion.notebook.utils.ContentParseUtils;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.views.fragment.NotesListTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.cloudapi.CloudApiServer;

/**
 * A device for the sync tests: its OS has the cloud server feature and the system cloud app (the
 * stand-in, signed in), it is on Wi-Fi, and the app talks to the cloud server stand-in.
 */
final class CloudDevice {
    private CloudDevice() {
    }

    /** The device's property that turns the cloud server feature on. */
    @Implements(value = SystemProperties.class, isInAndroidSdk = false)
    public static class CloudServerFeature extends ShadowSystemProperties {
        @Implementation
        protected static String native_get(String key, String def) {
            return "ro.os_cloud_server_support".equals(key) ? "1" : ShadowSystemProperties.native_get(key, def);
        }
    }

    static Application start(CloudApiServer server) {
        ShadowSystemProperties.override(RetrofitBuildHelper.BASE_URL_PROPERTY, server.baseUrl());
        Application app = (Application) NoteDaoTest.ownCalls();
        Intent cloudApp = new Intent(CloudServerStandIn.ACTION).setPackage(CloudServerStandIn.PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(cloudApp,
                new ComponentName(CloudServerStandIn.PACKAGE, CloudServerStandIn.ACTION), CloudServerStandIn.newBinder());
        // An installed app is signed; the cloud requests carry its signature's hash.
        SigningInfo signing = new SigningInfo();
        ((ShadowSigningInfo) Shadow.extract(signing)).setSignatures(new Signature[] {new Signature("0a0b0c0d")});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
        // The storage has room for what comes down.
        ShadowStatFs.registerStats(app.getExternalFilesDir(""), 1 << 20, 1 << 19, 1 << 19);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        return app;
    }

    /** The app comes to the front on its note list, which starts a sync. */
    static ActivityController<NotesList> openNoteList(Context app) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(NotesList.class, launch).setup();
    }

    /** Time passes (the clock by 200 ms a step) until the condition holds, for at most a minute. */
    static void runUntil(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** What Settings' "clear data" removes: the database rows, the preferences and the files. */
    static void clearAppData(Context app) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DatabaseHelper.DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'", null)) {
            while (tables.moveToNext()) {
                db.delete(tables.getString(0), null, null);
            }
        }
        db.close();
        File[] prefs = new File(app.getDataDir(), "shared_prefs").listFiles();
        for (File file : prefs == null ? new File[0] : prefs) {
            app.getSharedPreferences(file.getName().replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        delete(app.getExternalFilesDir(null));
    }

    /** The texts that the views under the root show. */
    static List<String> texts(View view, List<String> into) {
        NotesListTest.collect(view, into);
        return into;
    }

    /** The sync entries that the server keeps for the test account in the notes scene. */
    static List<SyncEntry> entries(CloudApiServer server) {
        List<SyncEntry> entries = new ArrayList<>();
        for (JsonObject record : server.records(CloudServerStandIn.USER_ID, "4")) {
            SyncEntry entry = NoteContentEntry.Companion.getGson().fromJson(
                    record.getAsJsonObject("jsonBody").get("key").getAsString(), SyncEntry.class);
            entry.setRemoteId(record.get("id").getAsString());
            entry.setSyncOperate(record.get("operateType").getAsInt());
            entries.add(entry);
        }
        return entries;
    }

    /** The sync entry that the server keeps for the note or to-do of the uuid, or null. */
    static SyncEntry entry(CloudApiServer server, String uuid) {
        return entries(server).stream().filter(it -> it.getUuid().equals(uuid)).findFirst().orElse(null);
    }

    /** The device has taken in every upload that the server has, its own too. */
    static boolean inStep(CloudApiServer server) {
        return PreferenceUtils.getLong("sync_operate_version", 0L) == server.version(CloudServerStandIn.USER_ID, "4");
    }

    /** Another device of the account changes a note or a to-do that the server keeps, and uploads it. */
    @SuppressWarnings("unchecked")
    static <T> void otherDeviceChanges(CloudApiServer server, String uuid, int operate, Consumer<T> change) {
        SyncEntry entry = entry(server, uuid);
        T data = (T) DataExKt.toData(entry);
        change.accept(data);
        long now = System.currentTimeMillis();
        if (data instanceof NoteBean) ((NoteBean) data).setModifyTime(now);
        entry.setData(ContentParseUtils.toJsonString(data));
        entry.setSyncOperate(operate);
        entry.setSyncTime(now);
        PreUploadDataInfo item = DataExKt.toPreUploadInfo(entry);
        item.setId(entry.getRemoteId());
        server.upload(CloudServerStandIn.USER_ID, "4", new Gson().toJsonTree(item).getAsJsonObject());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
            child.delete();
        }
    }
}
