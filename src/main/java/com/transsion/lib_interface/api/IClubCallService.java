/*
 * Declares logout, backup, sync, recover and removal calls that take Bundle arguments; three of
 * them return an int, and an IBinder callback can be registered.
 */
package com.transsion.lib_interface.api;

import android.os.Bundle;
import android.os.IBinder;

public interface IClubCallService {
    void callLogout(Bundle bundle);

    void cancelBackup();

    int callBackup(Bundle bundle);

    int callSync(Bundle bundle);

    int callRecover(Bundle bundle);

    void changeSyncEnable(Bundle bundle);


    void newSyncTPMS(Bundle bundle);

    void callRemoveSync(Bundle bundle);

    void addCallBack(IBinder binder);

    void removeCallBack();
}
