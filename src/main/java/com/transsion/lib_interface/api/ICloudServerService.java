/*
 * Declares a cloud-service API whose calls carry Bundle arguments and results, with three string
 * keys for those Bundles, plus registering and removing an IBinder callback.
 */
package com.transsion.lib_interface.api;

import android.os.Bundle;
import android.os.IBinder;

public interface ICloudServerService {

    String KEY_APP_BIZ_ID = "key_app_biz_id";

    String KEY_USER_UNIQUE_ID = "key_user_unique_id";

    String KEY_SYNC_ENABLE = "key_sync_enable";

    void callLogin(Bundle bundle);

    void addCallBack(IBinder binder);

    void removeCallBack();

    Bundle syncConfigEnable(Bundle bundle);

    Bundle syncEnable(Bundle bundle);

    void clientCallSync(Bundle bundle, IBinder binder);
}
