/*
 * Static factories for the app's dialogs and toasts. Most of them build an AdaptiveDialog through
 * its Builder, call show() at once and return the dialog, so the caller can later close it with
 * cancelDialogs or update it with updateDialogsConfiguration. The create-prefixed methods build
 * without showing, and the caller must call show(). The delete and abandon dialogs look up the
 * positive button after show() and recolor it with the alert color.
 */
package com.transsion.notebook.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.transsion.notebook.presenter.BaseNotePresenter;

import app.dialog.AdaptiveDialog;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import app.lock.EncryptManager;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import java.util.Locale;

import todo.dialog.AddCategoryDialog;
import todo.dialog.BaseCategoryDialog;
import todo.dialog.CategoryDialog;

public abstract class DialogUtils {

    /**
     * 关闭正在显示的弹窗
     */
    public static void cancelRunningTasks(BaseCategoryDialog...tasks){
        // Null entries and dialogs that are not showing are skipped, so callers can pass every
        // field without checking. Visible ones are dismissed.
        for (BaseCategoryDialog task : tasks) {
            if (task != null && task.isShowing()){
                task.dismiss();
            }
        }
    }

    /**
     * 取消正在显示的弹窗
     */
    public static void cancelDialogs(AdaptiveDialog... dialogs){
        // Same skipping rule as cancelRunningTasks, but this calls cancel() instead of dismiss().
        for (AdaptiveDialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()){
                dialog.cancel();
            }
        }
    }

    /**
     * 适配弹窗configuration
     */
    public static void updateDialogsConfiguration(Configuration configuration,AdaptiveDialog...dialogs){
        for (AdaptiveDialog dialog : dialogs) {
            // Only null is skipped. Hidden dialogs still get the new configuration, so they show
            // correctly when shown later.
            if (dialog != null){
                dialog.updateConfiguration(configuration);
            }
        }
    }

    /**
     * 创建一个输入框弹窗
     */
    public static InputDialog createInputDialog(
            Context context,
            int max,
            String title,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener dismissListener
    ){
        // Built but not shown. The hint text comes from folder_hint_name, and max is passed to
        // setDialogWidth.
        InputDialog dialog = new InputDialog(context);
            dialog.setTextWithHint(title, context.getText(StringRes.folder_hint_name), null);
            dialog.setErrorText("");
            dialog.setDialogWidth(max);
            // The slots are crossed: the done label and confirmListener go on the negative button,
            // and cancel goes on the positive one. Code that checks the which value must use the
            // slot, not the label.
            dialog.setNegativeButtonRes(StringRes.dialog_done,confirmListener);
            dialog.setPositiveButtonRes(StringRes.dialog_cancel,dismissListener);
            dialog.setShowKeyboard(true);
        return dialog;
    }

    /**
     * 创建一个单选弹窗
     */
    public static AdaptiveDialog createSingleChoiceDialog(Context context,int items,DialogInterface.OnClickListener clickListener){
        AdaptiveDialog.Builder builder = new AdaptiveDialog.Builder(context);
        // items is a string-array resource id. Row 0 starts checked, and clickListener fires on
        // each row tap.
        builder.setSingleChoiceItems(context.getResources().getStringArray(items), 0,clickListener);
        builder.setNegativeButton(StringRes.dialog_cancel,null);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        return builder.create();
    }

    /**
     * Shows a LoadingDialog-built dialog with the given message resource right away. A touch
     * outside closes it, so callers should not rely on it staying up until their work ends.
     */
    public static AdaptiveDialog showCustomLayoutDialog(Context context,int message){
        LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.setMessageRes(message);
        AdaptiveDialog dialog = loadingDialog.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        return dialog;
    }

    /**
     * Toast提示
     */
    public static void showCustomToast(Context context,String message) {
        LayoutInflater inflater;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        // The custom_toast_container view is looked up in that activity.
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

    /**
     * 创建同步说明弹窗
     */
    public static AdaptiveDialog showCloudSyncDialog(Context context){
        // The open_cloud_sync format string gets two arguments in order: the id name, then the
        // cloud name.
        String message = String.format(Locale.getDefault(),context.getResources().getString(StringRes.open_cloud_sync),NoteUtils.getIdName(context),NoteUtils.getCloudName(context));
        AdaptiveDialog adaptiveDialog = new AdaptiveDialog.Builder(context).setMessage(message).setNegativeButton(StringRes.canvas_know, null).create();
        adaptiveDialog.setCancelable(true);
        adaptiveDialog.show();
        return adaptiveDialog;
    }

    /**
     * 创建删除确认弹窗
     */
    public static AdaptiveDialog showDeleteConfirmDialog(Context context, int titleRes, int messageRes, DialogInterface.OnClickListener deleteListener, DialogInterface.OnClickListener cancelListener){
        AdaptiveDialog.Builder dialogBuilder = new AdaptiveDialog.Builder(context);
            // A titleRes of 0 means the dialog has no title.
            if (titleRes != 0){
                dialogBuilder.setTitleRes(titleRes);

            }
            dialogBuilder.setMessageRes(messageRes);
            dialogBuilder.setPositiveButton(StringRes.delete,deleteListener);
            dialogBuilder.setNegativeButton(StringRes.dialog_cancel,cancelListener);
        AdaptiveDialog dialog = dialogBuilder.create();
            dialog.show();
            // -1 is DialogInterface.BUTTON_POSITIVE, the delete button here. It is recolored after
            // show(), on the dialog that is now displayed.
            dialog.getButton(-1).setTextColor(context.getColor(ColorRes.delete_btn_alert_color));
         return dialog;
    }

    /**
     * Same as showDeleteConfirmDialog but takes ready text instead of resource ids, and never sets
     * a title.
     */
    public static AdaptiveDialog showDeleteDialog(Context context, CharSequence message, DialogInterface.OnClickListener deleteListener, DialogInterface.OnClickListener cancelListener){
        AdaptiveDialog.Builder dialogBuilder = new AdaptiveDialog.Builder(context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(StringRes.delete,deleteListener);
        dialogBuilder.setNegativeButton(StringRes.dialog_cancel,cancelListener);
        AdaptiveDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.getButton(-1).setTextColor(context.getColor(ColorRes.delete_btn_alert_color));
        return dialog;
    }

    public static AdaptiveDialog showDeleteDialogWithTitle(Context context, CharSequence title, CharSequence message, DialogInterface.OnClickListener deleteListener, DialogInterface.OnClickListener cancelListener){
        AdaptiveDialog.Builder dialogBuilder = new AdaptiveDialog.Builder(context);
        // A null or empty title leaves the title out.
        if (!TextUtils.isEmpty(title)){
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(StringRes.delete,deleteListener);
        dialogBuilder.setNegativeButton(StringRes.dialog_cancel,cancelListener);
        AdaptiveDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.getButton(-1).setTextColor(context.getColor(ColorRes.delete_btn_alert_color));
        return dialog;
    }

    /**
     * Wraps the CategoryDialog constructor. Nothing is shown, and the caller must show it.
     */
    public static CategoryDialog createOperationTask(Context context, int type
            , String categoryId
            , BaseCategoryDialog.BaseCategoryDialogListener listener
            , BaseNotePresenter presenter
    ){
        return new CategoryDialog(context,type,categoryId,listener,presenter);
    }

    /**
     * -2 is DialogInterface.BUTTON_NEGATIVE. Here that is the only button, canvas_know, and it
     * gets the theme color after show().
     */
    public static AdaptiveDialog showKnowDialog(Context context,String msg){
        AdaptiveDialog adaptiveDialog = new AdaptiveDialog.Builder(context).setMessage(msg).setNegativeButton(StringRes.canvas_know,null).create();
        adaptiveDialog.setCancelable(true);
        adaptiveDialog.show();
        int color = context.getColor(ColorRes.theme_color_hios);
        adaptiveDialog.getButton(-2).setTextColor(color);
        return adaptiveDialog;
    }

    /**
     * Shows the encrypted-notes guide. The positive button is labelled set_password and the
     * negative one cancel, and both actions are left to the caller's listeners.
     */
    public static AdaptiveDialog showSetPasswordDialog(Context context,DialogInterface.OnClickListener positiveButtonListener,DialogInterface.OnClickListener negativeButtonListener) {
        AdaptiveDialog.Builder dialogBuilder = new AdaptiveDialog.Builder(context);
        dialogBuilder.setMessageRes(StringRes.encrypted_notes_dlg_guide);
        dialogBuilder.setPositiveButton(StringRes.set_password, positiveButtonListener);
        dialogBuilder.setNegativeButton(StringRes.dialog_cancel, negativeButtonListener);

        AdaptiveDialog dialog = dialogBuilder.create();
        dialog.show();
        return dialog;
    }

    public static CategoryDialog createPresenterTask(Context context,BaseNotePresenter basePresenter, AddCategoryDialog.OnCategoryAddedListener listener){
        // AddCategoryDialog is returned as a CategoryDialog, so it is not shown here.
        return new AddCategoryDialog(context, basePresenter,listener);
    }

    public static AdaptiveDialog showNoNetworkDialog(Context mContext,int message,DialogInterface.OnClickListener listener){
        AdaptiveDialog.Builder dialogBuilder = new AdaptiveDialog.Builder(mContext);
        // A message of 0 falls back to the generic no-network text. Any other value is used as a
        // string resource id.
        if (message == 0){
            dialogBuilder.setMessageRes(StringRes.text_no_network_connection);
        }else {
            dialogBuilder.setMessageRes(message);

        }
            // The positive button's action is up to listener, even though it is labelled go to
            // settings. The negative button has no listener.
            dialogBuilder.setPositiveButton(StringRes.text_go_settings,listener);
            dialogBuilder.setNegativeButton(StringRes.dialog_cancel,null);
        AdaptiveDialog adaptiveDialog = dialogBuilder.create();
            adaptiveDialog.show();
        return adaptiveDialog;
    }

    public static AdaptiveDialog showPermissionDialog(Context mContext,int message){
        AdaptiveDialog.Builder dialogBuilder = new AdaptiveDialog.Builder(mContext);
        dialogBuilder.setMessageRes(message);
        // The settings button opens this app's settings page with the captured context, so callers
        // do not pass a listener.
        dialogBuilder.setPositiveButton(StringRes.permission_setting,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.openAppSettings(mContext);
                    }
                });
        dialogBuilder.setNegativeButton(StringRes.dialog_cancel,null);
        AdaptiveDialog adaptiveDialog = dialogBuilder.create();
        adaptiveDialog.show();
        return adaptiveDialog;
    }

    public static AdaptiveDialog showSummaryNoteDialog(Context mContext, int noteType,DialogInterface.OnClickListener positiveButtonListener,DialogInterface.OnClickListener negativeButtonListener){
        int contentResId = StringRes.summary_note_dialog_content;
        // A noteType of 6 picks the call summary text. Every other type gets the general summary
        // text.
        if (noteType == 6){
            contentResId = StringRes.call_summary_note_dialog_content;
        }
        // The label is encrypt_note when a password is already set, or set_password otherwise. The
        // same positiveButtonListener handles both, so it must check the password state itself.
        String buttonText = EncryptManager.getInstance().isPasswordSet() ?
                mContext.getString(StringRes.encrypt_note) : mContext.getString(StringRes.set_password);

        AdaptiveDialog.Builder dialogBuilder = new AdaptiveDialog.Builder(mContext);
        dialogBuilder.setTitleRes(StringRes.warm_tips);
        dialogBuilder.setMessageRes(contentResId);
        dialogBuilder.setPositiveButtonText(buttonText, positiveButtonListener);
        dialogBuilder.setNegativeButton(StringRes.dialog_cancel, negativeButtonListener);

        AdaptiveDialog dialog = dialogBuilder.create();
        dialog.show();
        return dialog;
    }

    public static AdaptiveDialog showAbandonDialog(Context mContext, int message, DialogInterface.OnClickListener clickListener){
        AdaptiveDialog.Builder dialogBuilder = new AdaptiveDialog.Builder(mContext);
            dialogBuilder.setMessageRes(message);
            dialogBuilder.setPositiveButton(StringRes.abandon,clickListener);
            dialogBuilder.setNegativeButton(StringRes.dialog_cancel,null);
        AdaptiveDialog dialog = dialogBuilder.create();
            dialog.show();
            // The abandon button is recolored after show(), like the delete dialogs. Cancel closes
            // the dialog with no callback.
            dialog.getButton(-1).setTextColor(mContext.getColor(ColorRes.delete_btn_alert_color));
        return dialog;
    }
}
