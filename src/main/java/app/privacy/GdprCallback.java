package app.privacy;

import android.app.Activity;
import android.view.View;

/**
 * Receives privacy dialog show and dismiss events and clicks on its two links.
 */
public interface GdprCallback {

    /**
     * called when Privacy Dialog is shown.
     */
    void onPrivacyDialogShow(Activity activity);

    /**
     * called when Privacy Dialog is dismissed.
     */
    void onPrivacyDialogDismiss(Activity activity);

    /**
     * called when user click on "user agreement"
     */
    void onUserAgreementClick(View v);

    /**
     * called when user click on "privacy policy"
     */
    void onPrivacyPolicyClick(View v);
}
