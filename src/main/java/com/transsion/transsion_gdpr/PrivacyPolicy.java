package com.transsion.transsion_gdpr;

import android.app.Fragment;
import android.app.FragmentManager;

import app.privacy.GdprCallback;

/**
 * Public API class for the Privacy policy agreement in the SDK.
 */
public abstract class PrivacyPolicy {


    public static   GdprCallback getCallback() {
        return NoteService.getCallback();
    }

    public static void setCallback( GdprCallback callback) {
        NoteService.setCallback(callback);
    }

    /**
     * Checks if the privacy policy fragment is currently being shown.
     *
     * @return {@code true} if the fragment is added
     */
    public static boolean isShowing( FragmentManager fm) {
        // The tag must match the one used in showWithConfigAndCancelable.
        Fragment info = fm.findFragmentByTag("privacy_fragment_tag");
        if (info != null) {
            return info.isAdded();
        }
        // false when no fragment carries the tag.
        return false;
    }

    /**
     * Dismiss the privacy policy agreement dialog.
     */
    public static void dismiss() {
        NoteService.dismissPolicy();
    }

    /**
     * Cancelable, with no config, so the built-in texts are used.
     */
    public static void show( FragmentManager fm) {
        PrivacyPolicy.showWithConfig(fm, null);
    }

    /**
     * Shows the privacy policy agreement dialog with the given config.
     *
     * @param fm           The fragment manager to use for showing the dialog.
     * @param policyConfig The policy configuration
     */
    public static void showWithConfig(FragmentManager fm,  PolicyConfig policyConfig) {
        showWithConfigAndCancelable(fm, true, policyConfig);
    }

    /**
     * Shows the privacy policy agreement dialog with the given config.
     *
     * @param fm           The fragment manager to use for showing the dialog.
     * @param cancelable   Controls if the privacy policy dialog is cancelable.
     * @param policyConfig The policy configuration
     */
    public static void showWithConfigAndCancelable( FragmentManager fm,
                                                      boolean cancelable, PolicyConfig policyConfig) {
        // Each call creates a new fragment; policyConfig may be null.
        NoteService.newInstance()
                .setPolicyConfig(policyConfig)
                .show(fm, "privacy_fragment_tag", cancelable);
    }

    /**
     * Empty or null splash, link and button texts fall back to resource strings in
     * OSPrivacyPolicyView.
     */
    public static class PolicyConfig {
        private String title;
        private String policyHint;

        private String agreeText;
        private String cancelText;

        private String splashText;
        private String privacyPolicyText;
        private String userAgreementText;
        private boolean cancelable;

        public String getSplashText() {
            return splashText;
        }

        public String getPrivacyPolicyText() {
            return privacyPolicyText;
        }

        public String getUserAgreementText() {
            return userAgreementText;
        }

        public String getPolicyHint() {
            return policyHint;
        }

        public String getCancelText() {
            return cancelText;
        }

        public String getAgreeText() {
            return agreeText;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
