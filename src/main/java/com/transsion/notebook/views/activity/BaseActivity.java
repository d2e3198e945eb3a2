/*
 * Base class for the app's activities. It applies the theme and window style before
 * super.onCreate, re-applies custom density on tablets at each lifecycle step, and follows fold
 * and multi-window state. onCreate creates the WindowManagerDelegate, registers with FolderManager
 * and installs a privacy dialog callback. onConfigurationChanged forwards the new configuration to
 * the delegate, picks a FolderDisplayMode for WindowStateManager, and records whether the
 * restricted layout is active, which getResources then uses. It also handles the notification
 * permission result and keeps at most one permission dialog showing. Subclasses adjust behaviour
 * through hasActionBar, isFoldSupported, isThemeDisabled and the empty hooks.
 */
package com.transsion.notebook.views.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.folder.FolderManager;
import com.transsion.notebook.folder.FolderState;
import com.transsion.notebook.folder.FolderStateListener;
import com.transsion.notebook.folder.FolderWindowListener;
import com.transsion.notebook.folder.WindowInfo;
import com.transsion.notebook.folder.WindowManagerDelegate;
import com.transsion.notebook.folder.WindowStateManager;
import com.transsion.notebook.folder.FolderDisplayMode;
import com.transsion.notebook.sketchimage.SketchToImageActivity;
import com.transsion.notebook.sketchimage.SketchToImageCanvasActivity;
import com.transsion.notebook.sketchimage.SketchToImageResultActivity;
import com.transsion.notebook.utils.DialogUtils;
import com.transsion.notebook.utils.GdprHelper;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.NotificationChannelUtils;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.utils.ViewUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;
import com.transsion.privacy.MarkPointUtil;
import com.transsion.transsion_gdpr.PrivacyPolicy;
import com.transsion.widgetslib.util.DensityUtil;
import com.transsion.widgetslib.util.DensityUtils2;

import app.dialog.AdaptiveDialog;
import app.privacy.DefaultGdprCallback;
import app.resources2.StringRes;
import app.resources2.StyleIds;

public class BaseActivity extends CategoryBasicActivity implements FolderStateListener, FolderWindowListener {
    /**
     * Set from isRestrictedLayoutDefault on every configuration change. While it is true,
     * getResources updates density even on devices without tablet resolution switching.
     */
    private boolean thunderBackActive = false;
    /**
     * Holds the last dialog shown, so a second one is not stacked on it and the current one can be
     * dismissed or reconfigured.
     */
    private AdaptiveDialog permissionDialog;
    private final String tag = getClass().getSimpleName();

    /**
     * Created in onCreate after super.onCreate. getWindowInfo and onConfigurationChanged
     * dereference it without a null check.
     */
    protected WindowManagerDelegate windowManagerDelegate;

    public void dismissPermissionDialog() {
        AdaptiveDialog adaptiveDialog = this.permissionDialog;
        if (adaptiveDialog != null && adaptiveDialog.isShowing()) {
            Log.d(this.tag, "dismissPermissionDialog: ");
            this.permissionDialog.dismiss();
        }
    }

    public WindowInfo getWindowInfo() {
        return this.windowManagerDelegate.getCurrentWindowInfo();
    }

    public boolean hasActionBar() {
        return false;
    }

    public boolean isFoldSupported() {
        return true;
    }

    public boolean isThemeDisabled() {
        return false;
    }

    /**
     * Hook called with true when the privacy dialog appears and with false when it is dismissed.
     */
    public void onForegroundChanged(boolean foreground) {
    }

    public void onNotificationPermissionDenied() {
    }

    public void onPermissionGranted() {
        NotificationChannelUtils.createNotificationChannels(getApplicationContext());
    }

    public void showPermissionDialog(int messageId) {
        AdaptiveDialog adaptiveDialog = this.permissionDialog;
        // A new dialog is built only when none is showing, so repeated denials don't open several
        // dialogs.
        if (!(adaptiveDialog != null && adaptiveDialog.isShowing())) {
            this.permissionDialog = DialogUtils.showPermissionDialog(this, messageId);
        }
    }

    protected void syncThunderBackWidget(boolean thunderBack) {
        // Acts only when the widget state flag is set and the stored value differs from
        // thunderBack, so it broadcasts once per change. For example, with false stored and true
        // passed, it broadcasts and then stores true, and a second call with true does nothing.
        if (PreferenceUtils.getBoolean2("appwidget_state_key", false) && thunderBack != PreferenceUtils.getBoolean2("note_thunderback_window", false)) {
            Intent intent = new Intent();
            intent.setAction("com.transsion.notebook.receiver.UPDATE_ALL");
            intent.setPackage("com.transsion.notebook");
            intent.putExtra("update_widget_tab_click", true);
            NotePadApplication.getApplication().sendBroadcast(intent);
            PreferenceUtils.putBoolean2("note_thunderback_window", thunderBack);
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Density is updated on tablets that support resolution switching, or whenever
        // thunderBackActive is true. In all other cases the resources come back untouched.
        if ((!NoteUtils.IS_TABLET || !NoteUtils.SUPPORTS_RESOLUTION_SWITCH) && !this.thunderBackActive) {
            return resources;
        }
        DensityUtil.updateDensity(resources, this);
        return resources;
    }

    @Override
    public void onWindowInfoChanged(WindowInfo windowInfo) {
        // The three sketch-to-image activities are left out and keep their own orientation.
        if (!(this instanceof SketchToImageActivity) && !(this instanceof SketchToImageCanvasActivity) && !(this instanceof SketchToImageResultActivity)) {
            if (windowInfo.screenIsExpand() || WindowModeUtilsKt.isInFreeformMultiWindow(this)) {
                // Orientation is left unspecified when expanded or in freeform. Otherwise it is
                // locked to portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Only under the monkey test runner is a NullPointerException from the superclass logged
        // and swallowed, so the rest of this method still runs.
        if (ActivityManager.isUserAMonkey()) {
            try {
                super.onConfigurationChanged(configuration);
            } catch (NullPointerException unused) {
                Log.e(this.tag, "onConfigurationChanged NullPointerException");
            }
        } else {
            super.onConfigurationChanged(configuration);
        }
        this.windowManagerDelegate.onConfigurationChanged(configuration);
        if (NoteUtils.IS_TABLET) {
            DensityUtil.setCustomDensity(this);
        }
        // Embedded means split multi-window or freeform.
        boolean embedded = WindowModeUtilsKt.isActivityMultiWindowed(this) || WindowModeUtilsKt.isInFreeformMultiWindow(this);
        // Requests FULL when the window is not embedded or the restricted layout is on, and
        // EMBEDDING otherwise. For example, split screen with the restricted layout off gives
        // EMBEDDING.
        WindowStateManager.getInstance().requestState((FolderDisplayMode) ViewUtils.selectValue(!embedded || WindowModeUtilsKt.isRestrictedLayoutDefault(this), FolderDisplayMode.FULL, FolderDisplayMode.EMBEDDING));
        boolean isRestrictedLayoutDefault = WindowModeUtilsKt.isRestrictedLayoutDefault(this);
        Log.d("FOLD_TAG", String.format(this.tag + "  onConfigurationChanged :windowState= %2s, inEmbedding = %2s , isFoldFlat = %2s  inMulti = %2s,inThuBack = %2s ", WindowStateManager.getInstance().getWindowState(), WindowModeUtilsKt.isActivityMultiWindowed(this), WindowModeUtilsKt.isActivityFolderFlat(this), WindowModeUtilsKt.isInFreeformMultiWindow(this), isRestrictedLayoutDefault));
        // Stored after the state request, so getResources uses the new value from its next call
        // on.
        this.thunderBackActive = isRestrictedLayoutDefault;
        DialogUtils.updateDialogsConfiguration(configuration, this.permissionDialog);
        syncThunderBackWidget(isRestrictedLayoutDefault);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Read before theming. When waterfall is enabled, the last applyTheme argument is false.
        boolean isWaterfallEnabledFor = NoteUtils.isWaterfallEnabledFor(this);
        if (!isThemeDisabled()) {
            // Runs before super.onCreate, so the window and views are created with this theme.
            // Each of the three style variants is chosen by hasActionBar.
            DensityUtils2.applyTheme(this, hasActionBar() ? StyleIds.Notes_AppTheme_hios_HasActionBar : StyleIds.AppTheme_hios_NoActionBar, hasActionBar() ? StyleIds.Notes_AppTheme_xos_HasActionBar : StyleIds.AppTheme_xos_NoActionBar, hasActionBar() ? StyleIds.Notes_AppTheme_itel_HasActionBar : StyleIds.AppTheme_itel_NoActionBar, !isWaterfallEnabledFor);
            DensityUtils2.applyWindowStyle(this, true, DensityUtils2.selectTheme(hasActionBar() ? StyleIds.Notes_AppTheme_hios_HasActionBar : StyleIds.AppTheme_hios_NoActionBar, hasActionBar() ? StyleIds.Notes_AppTheme_xos_HasActionBar : StyleIds.AppTheme_xos_NoActionBar, hasActionBar() ? StyleIds.Notes_AppTheme_itel_HasActionBar : StyleIds.AppTheme_itel_NoActionBar), 2);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Lets content extend into the cutout on every edge.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            window.setAttributes(attributes);
        }
        if (NoteUtils.IS_TABLET) {
            DensityUtil.setCustomDensity(this);
        }
        super.onCreate(bundle);
        // isFoldSupported is read only here, so an override takes effect with the value it returns
        // at creation time.
        this.windowManagerDelegate = new WindowManagerDelegate(this, this, isFoldSupported());
        // Stores true unless the subclass disables theming.
        PreferenceUtils.putBoolean2("init_key", !isThemeDisabled());
        // Pushes the initial window info, so WindowStateManager has a state before the first
        // configuration change.
        WindowStateManager.getInstance().onWindowInfoChanged(getWindowInfo());
        FolderManager.getInstance().addListener(this, true);
        MarkPointUtil.setEventInfo(679760000068L, "privacy_policy_cl", "version");
        // Showing the privacy dialog marks it clicked and reports foreground true. Dismissing it
        // marks it both refused and clicked and reports false.
        DefaultGdprCallback gdprCallback = new DefaultGdprCallback() {
            @Override
            public void onPrivacyDialogShow(Activity activity) {
                GdprHelper.markPrivacyClicked();
                BaseActivity.this.onForegroundChanged(true);
            }

            @Override
            public void onPrivacyDialogDismiss(Activity activity) {
                GdprHelper.markPrivacyRefused();
                GdprHelper.markPrivacyClicked();
                BaseActivity.this.onForegroundChanged(false);
            }
        };
        gdprCallback.enableWebLinks();
        MarkPointUtil.setPrivacyListener(gdprCallback);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, pairing with addListener in onCreate.
        FolderManager.getInstance().removeListener(this);
        PrivacyPolicy.dismiss();
        super.onDestroy();
        if (NoteUtils.IS_TABLET) {
            DensityUtil.setCustomDensity(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (NoteUtils.IS_TABLET) {
            DensityUtil.setCustomDensity(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is cancelled, counts as not granted. Any entry
        // other than PERMISSION_GRANTED also does.
        int length = grantResults.length;
        // Stays -1 unless a dialog is chosen below.
        int messageId = -1;
        boolean showDialog = false;
        boolean allGranted = true;
        // The loop stops at the first entry that is not granted. For example, [GRANTED, DENIED,
        // GRANTED] gives false at index 1.
        if (length > 0) {
            int count = grantResults.length;
            int index = 0;
            while (true) {
                if (index < count) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                    index++;
                } else {
                    break;
                }
            }
        } else {
            allGranted = false;
        }
        // Only request code 7 is handled. Any other code ends with no callback and no dialog.
        if (requestCode == 7) {
            if (allGranted) {
                onPermissionGranted();
            } else {
                onNotificationPermissionDenied();
                // After a denial, false here usually means the system will no longer ask, so the
                // app shows its own dialog explaining the missing permission.
                if (!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    messageId = StringRes.dialog_lack_notification_permission;
                    showDialog = true;
                }
            }
        }
        if (showDialog) {
            showPermissionDialog(messageId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NoteUtils.IS_TABLET) {
            DensityUtil.setCustomDensity(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (NoteUtils.IS_TABLET) {
            DensityUtil.setCustomDensity(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (NoteUtils.IS_TABLET) {
            DensityUtil.setCustomDensity(this);
        }
    }

    @Override
    public void onFolderStateChange(FolderState oldState, FolderState newState, boolean changed) {
    }
}
