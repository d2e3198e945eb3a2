package com.transsion.cloudserver;

import android.os.Bundle;
import android.os.IBinder;

import com.transsion.lib_interface.InterfaceLoader;
import com.transsion.lib_interface.InterfaceService;
import com.transsion.lib_interface.api.ICloudServerService;
import com.transsion.lib_interface.api.IClubCallback;

/**
 * Stand-in for the system cloud app (package com.transsion.cloudserver), which signs the user in
 * and keeps the cloud switches; sign-in is not rebuilt. Reached over its binder as the real app
 * is, it answers as the signed-in test account: a login hands back a token for the app id asked
 * ("user:appId", which the cloud server stand-in accepts) and the user id, and sync is on or off
 * as the user set it in the cloud app (on until a test's own call switches it).
 */
public class CloudServerStandIn implements ICloudServerService {
    public static final String ACTION = "com.transsion.cloudserver.ipc.CloudServerService";
    public static final String PACKAGE = "com.transsion.cloudserver";
    public static final String USER_ID = "test-user";

    private static volatile boolean syncEnabled = true;

    private IClubCallback callback;

    /** The binder the cloud app's service hands to a client that binds it. */
    public static IBinder newBinder() {
        return InterfaceService.newService(ICloudServerService.class, new CloudServerStandIn());
    }

    /** The user's sync switch in the cloud app. */
    public static void setSyncEnabled(boolean enabled) {
        syncEnabled = enabled;
    }

    @Override
    public void callLogin(Bundle bundle) {
        String appId = bundle.getString(KEY_APP_BIZ_ID);
        Bundle result = new Bundle();
        result.putString(appId, USER_ID + ":" + appId);
        result.putString(KEY_USER_UNIQUE_ID, USER_ID);
        if (callback != null) {
            callback.callback(result);
        }
    }

    @Override
    public void addCallBack(IBinder binder) {
        callback = InterfaceLoader.getService(IClubCallback.class, binder);
    }

    @Override
    public void removeCallBack() {
        callback = null;
    }

    @Override
    public Bundle syncConfigEnable(Bundle bundle) {
        return syncEnable(bundle);
    }

    @Override
    public Bundle syncEnable(Bundle bundle) {
        Bundle result = new Bundle();
        result.putBoolean(KEY_SYNC_ENABLE, syncEnabled);
        return result;
    }

    @Override
    public void clientCallSync(Bundle bundle, IBinder binder) {
        Bundle result = new Bundle();
        result.putBoolean("success", syncEnabled);
        InterfaceLoader.getService(IClubCallback.class, binder).callback(result);
    }
}
