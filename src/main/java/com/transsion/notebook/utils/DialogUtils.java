package com.transsion.notebook.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AdaptiveDialog;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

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

    /** The dialog a note list shows while a cloud sync that the user started runs. */
    /** A list dialog of the array's entries, nothing checked; the caller shows it. */
    public static AdaptiveDialog createSingleChoiceDialog(Context context, int itemsRes, DialogInterface.OnClickListener listener) {
        AdaptiveDialog.Builder dialogBuilder = new AdaptiveDialog.Builder(context);
        dialogBuilder.setSingleChoiceItems(context.getResources().getTextArray(itemsRes), -1, listener);
        return dialogBuilder.create();
    }

    public static AdaptiveDialog showCloudSyncDialog(Context context) {
        AdaptiveDialog.Builder dialogBuilder = new AdaptiveDialog.Builder(context);
        dialogBuilder.setMessage(StringRes.sync_ing);
        AdaptiveDialog dialog = dialogBuilder.create();
        dialog.show();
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

    public static void showCustomToast(Context context, String message) {
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // context must be an Activity, or the cast throws ClassCastException.
        View toastRoot = inflater.inflate(LayoutIds.custom_toast,
                (ViewGroup) ((Activity) context).findViewById(ViewIds.custom_toast_container));
        TextView toastTextView = toastRoot.findViewById(ViewIds.text);
        toastTextView.setText(message);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }
}
