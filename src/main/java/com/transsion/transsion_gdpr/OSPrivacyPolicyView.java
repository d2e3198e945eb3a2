/*
 * Compound view that inflates a themed layout with a text body and two buttons, turns the
 * agreement and policy phrases inside the body into clickable links, and forwards clicks to a
 * callback. Each text comes from the custom config when that field is non-empty, otherwise from
 * string resources; updateText builds it at construction and rebuilds it after setCustomConfig.
 * Link taps go to callbackListener when one is set, else to defaultListener. Button taps are wired
 * only by setCallbackListener, so both setters need initView to have run and found the buttons.
 */
package com.transsion.transsion_gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.privacy.AttrIds;
import app.privacy.DefaultGdprCallback;
import app.privacy.GdprCallback;
import app.privacy.R;

public class OSPrivacyPolicyView extends RelativeLayout {

    private  TextView contentView;
    private  Button cancelButton;
    private  Button agreeButton;
    /**
     * Fallback target for link taps while no callback is set; its show and dismiss hooks do
     * nothing.
     */
    private final DefaultGdprCallback defaultListener;
    private GdprCallback callbackListener;
    /**
     * Null until setCustomConfig runs, so the text built during construction always uses the
     * resource strings.
     */
    private PrivacyPolicy.PolicyConfig customConfig;

    public OSPrivacyPolicyView(Context context) {
        super(context);
        defaultListener=new DefaultGdprCallback() {
            @Override
            public void onPrivacyDialogShow(Activity activity) {

            }

            @Override
            public void onPrivacyDialogDismiss(Activity activity) {

            }
        };
        initView(context);
    }

    public OSPrivacyPolicyView(Context context, AttributeSet attrs ) {
        super(context,attrs);
        defaultListener=new DefaultGdprCallback() {
            @Override
            public void onPrivacyDialogShow(Activity activity) {

            }

            @Override
            public void onPrivacyDialogDismiss(Activity activity) {

            }
        };
        initView(context);
    }

    public OSPrivacyPolicyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultListener=new DefaultGdprCallback() {
            @Override
            public void onPrivacyDialogShow(Activity activity) {

            }

            @Override
            public void onPrivacyDialogDismiss(Activity activity) {

            }
        };
        initView(context);
    }


    private void initView(Context context) {
        // Reads gdprTheme from the caller's theme; when the attribute is missing, getResourceId
        // returns the gdprDialogContent style instead. The array must be recycled only after the
        // id is read.
        TypedArray typedArray = context.obtainStyledAttributes(new int[] {AttrIds.gdprTheme});
        int themeId = typedArray.getResourceId(0, R.style.gdprDialogContent);
        typedArray.recycle();
        // Wrapping the context makes the inflated children resolve their attributes from the
        // chosen theme rather than from the host's theme.
        Context themeContext  = new ContextThemeWrapper(context, themeId);
        inflate(themeContext, R.layout.os_gdpr_user_agreement_layout, this);
        contentView = findViewById(R.id.contentTv);
        cancelButton = findViewById(R.id.cancelBtn);
        agreeButton = findViewById(R.id.agreeBtn);
        updateText();
    }
    private void updateText() {
        // Stays null if the layout has no contentTv view, in which case no text or links are set.
        if (contentView != null) {
            Resources res = getResources();
            String fullText;
            if (customConfig != null && !TextUtils.isEmpty(customConfig.getSplashText())) {
                fullText = customConfig.getSplashText();
            } else {
                fullText = res.getString(R.string.os_gdpr_privacy_announcement_splash);
            }
            SpannableString spannable = new SpannableString(fullText);
            String agreement;
            if (customConfig != null && !TextUtils.isEmpty(customConfig.getUserAgreementText())) {
                agreement = customConfig.getUserAgreementText();
            } else {
                agreement = res.getString(R.string.os_gdpr_user_agreement);
            }
            String privacy;
            if (customConfig != null && !TextUtils.isEmpty(customConfig.getPrivacyPolicyText())) {
                privacy = customConfig.getPrivacyPolicyText();
            } else {
                privacy = res.getString(R.string.os_gdpr_privacy_policy);
            }
            // indexOf marks only the first occurrence, and a phrase absent from the body gets no
            // link. Example: body "Read the User Agreement" with phrase "User Agreement" gives
            // start 9 and end 9 + 14 = 23.
            int start = fullText.indexOf(agreement);
            if (start != -1) {
                int end = start + agreement.length();
                ClickableSpan agreementSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The listener is read at tap time, so a callback set after the text was
                        // built still receives link taps.
                        if (callbackListener != null) {
                            callbackListener.onUserAgreementClick(widget);
                        } else {
                            defaultListener.onUserAgreementClick(widget);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws the link in the theme's link color without the default underline.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                };
                spannable.setSpan(agreementSpan, start, end,  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Reuses start for the second phrase; its search is independent of the first, so the
            // two spans can overlap if one phrase contains the other.
            start = fullText.indexOf(privacy);
            if (start != -1) {
                int end = start + privacy.length();
                ClickableSpan privacySpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (callbackListener != null) {
                            callbackListener.onPrivacyPolicyClick(widget);
                        } else {
                            defaultListener.onPrivacyPolicyClick(widget);
                        }
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                };
                spannable.setSpan(privacySpan, start, end,  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            contentView.setText(spannable);
            // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpan
            // objects.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
    /**
     * Dereferences both buttons, so it needs initView to have found them. Passing null removes the
     * button handlers, and link taps fall back to defaultListener.
     */
    public void setCallbackListener(GdprCallback callback) {
        this.callbackListener = callback;
        if (callback != null) {
            agreeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The agree button reports onPrivacyDialogShow with a null activity, and the
                    // cancel button reports onPrivacyDialogDismiss the same way; receivers must
                    // accept null.
                    callbackListener.onPrivacyDialogShow(null);

                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbackListener.onPrivacyDialogDismiss(null);

                }
            });
        } else {
            agreeButton.setOnClickListener(null);
            cancelButton.setOnClickListener(null);
        }
    }
    /**
     * The config is dereferenced right away, so it must not be null. Empty button labels keep the
     * layout's existing text, and the body is rebuilt last so the links pick up the config's
     * phrases.
     */
    public void setCustomConfig(PrivacyPolicy.PolicyConfig config) {
        customConfig=config;
        if (!TextUtils.isEmpty(customConfig.getCancelText())) {
            cancelButton.setText(customConfig.getCancelText());
        }
        if (!TextUtils.isEmpty(customConfig.getAgreeText())) {
            agreeButton.setText(customConfig.getAgreeText());
        }
        updateText();
    }

}
