/*
 * Main-thread half of the privacy check. It decides from the upgrade flag and the stored consent
 * whether to show the privacy dialog, updates consent in the manager, then stops the worker
 * thread.
 */
package com.transsion.privacy;

import com.transsion.transsion_gdpr.PrivacyPolicy;

import consent.GdprConsentManager;

class PrivacyResultTask implements Runnable {
    final PrivacyCheckTask owner;
    final boolean upgraded;

    PrivacyResultTask(PrivacyCheckTask owner, boolean upgraded) {
        this.owner = owner;
        this.upgraded = upgraded;
    }

    @Override
    public void run() {
        // The dialog is shown when a newer policy arrived or the user never agreed; otherwise
        // consent is simply marked granted.
        if (upgraded || !MarkPointUtil.hasAgreedPrivacy(owner.context)) {
            GdprConsentManager.getInstance().setPrivacyAgreed(false);
            GdprConsentManager.getInstance().disableTracking();
            // The default listener is installed only when none is set, so a callback from
            // setPrivacyListener is kept.
            if (PrivacyPolicy.getCallback() == null) {
                PrivacyPolicy.setCallback(new MarkPointUtil.DefaultPrivacyListener());
            }
            PrivacyPolicy.showWithConfigAndCancelable(owner.manager, owner.cancelable, owner.config);
        } else {
            GdprConsentManager.getInstance().setPrivacyAgreed(true);
        }
        // Runs on both branches. quitSafely lets messages already queued on the worker finish
        // first.
        owner.thread.quitSafely();
    }
}
