package callback;

import android.content.Context;

import com.cloud.tupdate.bean.UpdateEntity;

import mode.UpdateMode;

/**
 * Stand-in for the update SDK's manager interface (the SDK's core is not in the tree): what the
 * requester and the notifier need from the check that runs them.
 */
public interface IUpdateManager {
    Context getContext();

    UpdateCallback getUpdateListener();

    boolean isShowDialog();

    boolean isSilent();

    String getWhiteListId();

    UpdateDialogFactory getDialogFactory();

    UpdateMode getUpdateMode();

    UpdateEntity parseUpdateEntity(String json);

    void notifyUpdate(UpdateEntity entity, IUpdateManager updateManager, boolean isManual);

    void notifyNoUpdate(UpdateEntity entity, IUpdateManager updateManager);
}
