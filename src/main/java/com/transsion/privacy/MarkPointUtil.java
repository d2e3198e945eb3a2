/*
 * Static helpers that gate analytics on privacy consent. The consent flag and the agreed policy
 * version live in SharedPreferences. A remote config content provider supplies the current policy
 * version as JSON. showPrivacyDialog either marks consent directly when the system user_experience
 * setting is 1, or runs PrivacyCheckTask on a background HandlerThread; PrivacyResultTask then
 * shows the dialog or marks agreement on the main thread. Dialog callbacks store agreement and
 * send the event set by setEventInfo, and SettingsObserver re-evaluates consent when the setting
 * changes.
 */
package com.transsion.privacy;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import app.privacy.DefaultGdprCallback;
import app.privacy.GdprCallback;

import com.transsion.transsion_gdpr.PrivacyPolicy;

import consent.GdprConsentManager;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class MarkPointUtil implements LifecycleObserver {

    /**
     * prefsMode and customPrefsName only take effect together. If the name is null or empty, or
     * the mode is -1, getPrefs falls back to a private file named after the package.
     */
    private static int prefsMode = -1;
    private static String customPrefsName;

    private static @Nullable SharedPreferences prefs;
    private static SettingsObserver settingsObserver;

    /**
     * Raw JSON from the last provider read, shared by checkPrivacyUpdate and sendVersionEvent. The
     * version event therefore reports whatever the last fetch returned.
     */
    private static String privacyVersion;

    private static long eventTime;
    private static String eventName = "";
    private static String eventKey = "";

    /**
     * Set by each dealPrivacyInBackground call from its config. When true, isUserExperienceEnabled
     * returns false whatever the setting holds. showPrivacyDialog passes a null config, so it
     * becomes false there.
     */
    private static boolean policyCancelable;

    private static String settingKey = "user_experience";


    public static void trackEvent(@NonNull String eventName, @Nullable Bundle bundle, long eventTime) {
        GdprConsentManager.getInstance().
                trackEvent(eventName, bundle, eventTime);
    }

    public static void saveAgreedPrivacyVersion(Context ctx, int versionCode) {
        SharedPreferences prefs = getPrefs(ctx);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("new_agreed_privacy_version", versionCode);
        editor.apply();
    }

    private static void sendVersionEvent() {
        try {
            Bundle bundle = new Bundle();
            // A null or malformed privacyVersion yields the default version name. Any exception,
            // including one from trackEvent, is printed and swallowed.
            String versionName = parseVersionName(privacyVersion);
            bundle.putString(eventKey, versionName);
            trackEvent(eventName, bundle, eventTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showPrivacyDialog(@NonNull Context context, @NonNull FragmentManager manager, boolean cancelable) {
        showDefaultPrivacyDialog(context, manager, cancelable);
    }

    static void reportPrivacyVersion() {
        sendVersionEvent();
    }

    public static boolean isUserExperienceEnabled(Context ctx) {
        ContentResolver resolver = ctx.getContentResolver();
        // A missing setting reads as 0 and so counts as disabled.
        return !policyCancelable && Settings.System.getInt(resolver, settingKey, 0) == 1;
    }

    public static boolean hasAgreedPrivacy(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        return prefs.getBoolean("new_agreed_privacy", false);
    }

    public static String fetchGdprVersion(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.hoffnung.cloudControl.RemoteConfigProvider/config/os_common_gdpr_privacy_version");
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // Only the first row is read. With no row, privacyVersion keeps its earlier value rather
        // than being cleared.
        if (cursor != null && cursor.moveToNext()) {
            privacyVersion = (cursor.getString(cursor.getColumnIndex("os_common_gdpr_privacy_version")));
        }
        if (cursor != null) {
            cursor.close();
        }
        return privacyVersion;
    }

    private static SharedPreferences getPrefs(Context ctx) {
        // Without a cached instance, SharedPreferences is looked up again on every call.
        if (prefs != null) {
            return prefs;
        }
        if (null == customPrefsName || "".equals(customPrefsName) ||
                -1 == prefsMode) {
            return ctx.getSharedPreferences(
                    ctx.getPackageName(), Context.MODE_PRIVATE);
        } else {
            return ctx.getSharedPreferences(
                    customPrefsName, prefsMode);
        }
    }

    public static int parseVersionCode(String privacyVersion) {
        // The default of 3 matches the default stored version in checkPrivacyUpdate. Malformed
        // JSON or a missing versionCodeT therefore never counts as an update.
        int versionCode = 3;
        try {
            JSONObject privacyConfig = new JSONObject(privacyVersion);
            versionCode = privacyConfig.getInt("versionCodeT");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String parseVersionName(String privacyVersion) {
        // An empty versionNameT also falls back to the default name.
        String versionName = "20210705V3";
        try {
            JSONObject privacyConfig = new JSONObject(privacyVersion);
            versionName = privacyConfig.getString("versionNameT");
            if (TextUtils.isEmpty(versionName)) {
                versionName = "20210705V3";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Example: stored version 3 (or none) and remote versionCodeT 4 clear the consent flag, store
     * 4 and return true. A remote value of 3 or lower writes nothing and returns false.
     * PrivacyCheckTask calls this on its HandlerThread because it queries a provider.
     */
    public static boolean checkPrivacyUpdate(Context context) {
        privacyVersion = fetchGdprVersion(context);
        if (TextUtils.isEmpty(privacyVersion)) {
            return false;
        }

        int newVersion = parseVersionCode(privacyVersion);
        SharedPreferences prefs = getPrefs(context);
        int curVersion = prefs.getInt("new_agreed_privacy_version", 3);
        if (newVersion > curVersion) {
            clearAgreedPrivacy(context);
            saveAgreedPrivacyVersion(context, newVersion);
            return true;
        }
        return false;
    }

    public static void recordEvent(Context context, String eventName, int eventType, int subEventType,
                                   boolean allowUploadIfPermission, boolean split) {
        GdprConsentManager.getInstance().recordEvent
                (context, eventName, eventType, subEventType, allowUploadIfPermission, split);
    }

    public static boolean isPrivacyDialogShown(FragmentManager manager) {
        return PrivacyPolicy.isShowing(manager);
    }

    public static void registerSettingsObserver(Context ctx) {
        // The observer is created once and bound to the first context. Later calls register that
        // same instance again through the new context's resolver.
        if (settingsObserver == null) {
            settingsObserver = new SettingsObserver(ctx);
        }
        registerObserver(ctx, settingsObserver);
    }


    public static void registerObserver(Context context, ContentObserver observer) {
        ContentResolver resolver = context.getContentResolver();
        // false means only changes to this exact setting URI are reported, not changes to
        // descendant URIs.
        resolver.registerContentObserver(Settings.System.getUriFor(settingKey), false, observer);
    }


    public static void clearAgreedPrivacy(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("new_agreed_privacy", false);
        editor.apply();
    }

    /**
     * Stores that the user has agreed to the privacy policy.
     */
    public static void setAgreedPrivacy(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("new_agreed_privacy", true);
        editor.apply();
    }

    public static void setPrivacyListener(@Nullable GdprCallback callback) {
        // A null callback installs the default listener. Otherwise the wrapper records consent
        // around the caller's callback.
        GdprCallback listener = callback == null ? new DefaultPrivacyListener() : new ListenerWrapper(callback);
        PrivacyPolicy.setCallback(listener);
    }

    /**
     * Enables or disables event reporting.
     *
     * @param reportEnabled enable or disable report
     */
    public static void setReportEnabled(boolean reportEnabled) {
        GdprConsentManager.getInstance().setReportEnabled(reportEnabled);
    }

    /**
     * Sets the event that reports the privacy version once the user has agreed.
     *
     * @param eventTime event time
     * @param eventName event name
     * @param eventKey  bundle key under which the version name is reported
     */
    public static void setEventInfo(long eventTime, String eventName, String eventKey) {
        MarkPointUtil.eventTime = eventTime;
        MarkPointUtil.eventName = eventName;
        MarkPointUtil.eventKey = eventKey;
    }

    /**
     * enable or disable upload
     *
     * @param enable enable or disable upload
     */
    public static void setUploadEnabled(boolean enable) {
        GdprConsentManager.getInstance().setUploadEnabled(enable);
    }

    private static void showDefaultPrivacyDialog(@NonNull Context context, @NonNull FragmentManager manager, boolean cancelable) {
        dealPrivacyInBackground(context, manager, cancelable, null);
    }

    private static void dealPrivacyInBackground(Context context, FragmentManager manager, boolean cancelable, PrivacyPolicy.PolicyConfig config) {
        policyCancelable = (null != config) && config.isCancelable();
        if (isUserExperienceEnabled(context)) {
            // The UX setting is on, user privacy consent is not needed.
            GdprConsentManager.getInstance().setPrivacyAgreed(true);
        } else {
            // Each call starts a new HandlerThread. PrivacyResultTask quits it after handling the
            // result.
            HandlerThread thread = new HandlerThread("dealPrivacy");
            thread.start();
            Handler subHandler = new Handler(thread.getLooper());
            Handler resultHandler = new Handler(Looper.getMainLooper());
            subHandler.post(new PrivacyCheckTask(context, resultHandler, manager, cancelable, config, thread));
        }
    }

    /**
     * Treats the dialog's show callback as agreement: it stores the flag, marks consent in the
     * manager and sends the version event.
     */
    static class DefaultPrivacyListener extends DefaultGdprCallback {
        @Override
        public void onPrivacyDialogShow(Activity activity) {
            MarkPointUtil.setAgreedPrivacy(GdprConsentManager.getInstance().getContext());
            GdprConsentManager.getInstance().setPrivacyAgreed(true);
            MarkPointUtil.reportPrivacyVersion();
        }

        @Override
        public void onPrivacyDialogDismiss(Activity activity) {
        }
    }

    public static class SettingsObserver extends ContentObserver {

        /**
         * Held weakly so the observer does not keep the context alive; onChange returns early once
         * the context is collected.
         */
        private WeakReference contextRef;

        public SettingsObserver(Context contxt) {
            // A null handler means onChange is delivered on a binder thread, not the main thread.
            super(null);
            contextRef = new WeakReference<>(contxt);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.i("MarkPointUtil", "onchange: " + selfChange);
            Context ctx = (Context) contextRef.get();
            if (ctx == null) {
                return;
            }

            // Consent stays granted if either the setting is on (and the policy is not cancelable)
            // or the stored flag says the user agreed.
            if (!isUserExperienceEnabled(ctx) && !hasAgreedPrivacy(ctx)) {
                GdprConsentManager.getInstance().setPrivacyAgreed(false);
                GdprConsentManager.getInstance().disableTracking();
            } else {
                GdprConsentManager.getInstance().setPrivacyAgreed(true);
            }
        }
    }

    /**
     * Forwards all four callbacks. On show, it also stores agreement before delegating and sends
     * the version event afterwards.
     */
    private static class ListenerWrapper implements GdprCallback {
        private final GdprCallback callback;

        public ListenerWrapper(GdprCallback cb) {
            callback = cb;
        }

        @Override
        public void onUserAgreementClick(View v) {
            callback.onUserAgreementClick(v);
        }

        @Override
        public void onPrivacyPolicyClick(View v) {
            callback.onPrivacyPolicyClick(v);
        }

        @Override
        public void onPrivacyDialogShow(Activity activity) {
            MarkPointUtil.setAgreedPrivacy(GdprConsentManager.getInstance().getContext());
            GdprConsentManager.getInstance().setPrivacyAgreed(true);
            callback.onPrivacyDialogShow(activity);
            reportPrivacyVersion();
        }

        @Override
        public void onPrivacyDialogDismiss(Activity activity) {
            callback.onPrivacyDialogDismiss(activity);
        }
    }
}
