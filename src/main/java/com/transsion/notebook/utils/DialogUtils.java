package com.transsion.notebook.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;

import app.dialog.AdaptiveDialog;
import app.resources2.ColorRes;
import app.resources2.StringRes;

/**
 * Shared minimal version until the shared part brings the full one in: the dialogs that the
 * screen base and the folder screens open, as the full class has them.
 */
public abstract class DialogUtils {

    public static void updateDialogsConfiguration(Configuration configuration, AdaptiveDialog... dialogs) {
        for (AdaptiveDialog dialog : dialogs) {
            if (dialog != null) {
                dialog.updateConfiguration(configuration);
            }
        }
    }

    public static AdaptiveDialog showDeleteDialog(Context context, CharSequence message, DialogInterface.OnClickListener deleteListener, DialogInterface.OnClickListener cancelListener) {
        AdaptiveDialog.Builder dialogBuilder = new AdaptiveDialog.Builder(context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(StringRes.delete, deleteListener);
        dialogBuilder.setNegativeButton(StringRes.dialog_cancel, cancelListener);
        AdaptiveDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.getButton(-1).setTextColor(context.getColor(ColorRes.delete_btn_alert_color));
        return dialog;
    }

    public static AdaptiveDialog showPermissionDialog(Context mContext, int message) {
        AdaptiveDialog.Builder dialogBuilder = new AdaptiveDialog.Builder(mContext);
        dialogBuilder.setMessageRes(message);
        dialogBuilder.setPositiveButton(StringRes.permission_setting,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.openAppSettings(mContext);
                    }
                });
        dialogBuilder.setNegativeButton(StringRes.dialog_cancel, null);
        AdaptiveDialog adaptiveDialog = dialogBuilder.create();
        adaptiveDialog.show();
        return adaptiveDialog;
    }
}
