/*
 * A dialog fragment that hosts the privacy-policy view and passes its events to one callback held
 * in a static field. The show overload stores the instance in a weak reference so dismissPolicy
 * can close it from anywhere. The view's show and dismiss events pass the fragment's activity to
 * the callback and then close the dialog. Clicks on the agreement and policy links are only passed
 * on.
 */
package com.transsion.transsion_gdpr;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.view.View;

import java.lang.ref.WeakReference;

import app.privacy.GdprCallback;
import app.privacy.MultiWindowDialogFragment;

/**
 * The privacy-policy dialog that PrivacyPolicy shows: an OSPrivacyPolicyView in a dialog from
 * PrivacyDialogs. Agreeing reports onPrivacyDialogShow and closing reports onPrivacyDialogDismiss
 * to the callback set through PrivacyPolicy; either one closes the dialog.
 */
public class NoteService extends MultiWindowDialogFragment {

    /**
     * Static, so one callback serves every instance. It is read each time a view event arrives.
     * When it is null, the show and dismiss events only close the dialog.
     */
    private static GdprCallback callback;
    /**
     * Held weakly so the field does not keep a closed fragment alive. It starts empty, so
     * dismissPolicy does nothing until a dialog has been shown.
     */
    private static WeakReference<NoteService> current = new WeakReference<>(null);

    private PrivacyPolicy.PolicyConfig policyConfig;

    public static NoteService newInstance() {
        return new NoteService();
    }

    public static GdprCallback getCallback() {
        return callback;
    }

    public static void setCallback(GdprCallback gdprCallback) {
        callback = gdprCallback;
    }

    public static void dismissPolicy() {
        NoteService shown = current.get();
        // Only a fragment that is still added is dismissed. Dismissing with state loss allowed
        // also works after the activity has saved its state.
        if (shown != null && shown.isAdded()) {
            shown.dismissAllowingStateLoss();
        }
    }

    public NoteService setPolicyConfig(PrivacyPolicy.PolicyConfig config) {
        this.policyConfig = config;
        return this;
    }

    public void show(FragmentManager manager, String tag, boolean cancelable) {
        setCancelable(cancelable);
        // Only dialogs opened through this overload can be reached by dismissPolicy.
        current = new WeakReference<>(this);
        show(manager, tag);
    }

    @Override
    protected Dialog createDialog(boolean isInMultiWindowMode) {
        // The activity is captured when the dialog is built. The callbacks pass it on and ignore
        // the activity they receive.
        final Activity activity = getActivity();
        OSPrivacyPolicyView view = new OSPrivacyPolicyView(activity);
        if (policyConfig != null) {
            view.setCustomConfig(policyConfig);
        }
        view.setCallbackListener(new GdprCallback() {
            @Override
            public void onPrivacyDialogShow(Activity unused) {
                if (callback != null) {
                    callback.onPrivacyDialogShow(activity);
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onPrivacyDialogDismiss(Activity unused) {
                if (callback != null) {
                    callback.onPrivacyDialogDismiss(activity);
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onUserAgreementClick(View v) {
                if (callback != null) {
                    callback.onUserAgreementClick(v);
                }
            }

            @Override
            public void onPrivacyPolicyClick(View v) {
                if (callback != null) {
                    callback.onPrivacyPolicyClick(v);
                }
            }
        });
        // Touching outside closes the dialog only when cancelable was true in show.
        return PrivacyDialogs.builder(activity)
                .setCustomView(view)
                .setCancelableOnTouchOutside(isCancelable())
                .setFullWidth()
                .build();
    }
}
