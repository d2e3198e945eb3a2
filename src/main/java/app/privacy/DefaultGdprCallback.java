/*
 * Opens the user agreement or privacy policy when the user taps either link. It uses a system
 * action intent by default, or a web link from a string resource after enableWebLinks. Subclasses
 * must still provide the dialog show and dismiss callbacks.
 */
package app.privacy;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

public abstract class DefaultGdprCallback implements GdprCallback {

    private static final int defaultPrivacyLinkId = R.string.os_gdpr_default_privacy_link;
    private static final int defaultAgreementLinkId = R.string.os_gdpr_user_agreement_link;

    /**
     * 0 selects the system action intents; enableWebLinks sets 1, and nothing sets it back.
     */
    private int useWebLinks = 0;
    /**
     * Resource ids are read at click time, so setters called after construction take effect on the
     * next click.
     */
    private int privacyLinkId = defaultPrivacyLinkId;
    private int agreementLinkId = defaultAgreementLinkId;

    @Override
    public void onUserAgreementClick(View v) {
        Intent userDisclaimerIntent;

        if( useWebLinks == 0){
            userDisclaimerIntent = new Intent("android.settings.USER_DISCLAIMER");
            userDisclaimerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        else {
            userDisclaimerIntent = new Intent();
            userDisclaimerIntent.setAction(Intent.ACTION_VIEW);
            userDisclaimerIntent.setData(Uri.parse(v.getContext().getString(agreementLinkId)));
        }

        try {
            // A failed launch, such as no activity matching the intent, is logged and the click is
            // otherwise ignored.
            v.getContext().startActivity(userDisclaimerIntent);
        }catch (Exception e){
            Log.e("DefaultGdprCallback","onUserAgreementCallback: "+e.getMessage());
        }
    }

    @Override
    public void onPrivacyPolicyClick(View v) {
        Intent privacyDisclaimerIntent;

        if( useWebLinks == 0){
            // FLAG_ACTIVITY_NEW_TASK lets the view's context start the activity even if that
            // context is not an Activity.
            privacyDisclaimerIntent = new Intent("com.transsion.settings.PrivacyPolicy");
            privacyDisclaimerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        else {
            privacyDisclaimerIntent = new Intent();
            privacyDisclaimerIntent.setAction(Intent.ACTION_VIEW);
            // The string resource must hold a full URI for ACTION_VIEW to resolve, for example one
            // beginning with https.
            privacyDisclaimerIntent.setData(Uri.parse(v.getContext().getString(privacyLinkId)));
        }

        try {
            v.getContext().startActivity(privacyDisclaimerIntent);
        }
        catch (Exception e){
            Log.e("DefaultGdprCallback","onPrivacyAgreementCallback: "+e.getMessage());
        }
    }

    public void enableWebLinks(){
        useWebLinks = 1;
    }

    public void setPrivacyLinkId(int id){
        privacyLinkId = id;
    }

    public void setAgreementLinkId(int id){
        agreementLinkId = id;
    }
}
