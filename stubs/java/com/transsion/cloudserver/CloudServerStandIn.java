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
 * is, it answers that no account is signed in: a login hands back no token and no user id, and
 * sync is switched off.
 */
public class CloudServerStandIn implements ICloudServerService {
    public static final String ACTION = "com.transsion.cloudserver.ipc.CloudServerService";
    public static final String PACKAGE = "com.transsion.cloudserver";

    private IClubCallback callback;

    /** The binder the cloud app's service hands to a client that binds it. */
    public static IBinder newBinder() {
        return InterfaceService.newService(ICloudServerService.class, new CloudServerStandIn());
    }

    @Override
    public void callLogin(Bundle bundle) {
        if (callback != null) {
            callback.callback(new Bundle());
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
        result.putBoolean(KEY_SYNC_ENABLE, false);
        return result;
    }

    @Override
    public void clientCallSync(Bundle bundle, IBinder binder) {
        Bundle result = new Bundle();
        result.putBoolean("success", false);
        result.putString("message", "not signed in");
        InterfaceLoader.getService(IClubCallback.class, binder).callback(result);
    }
}
