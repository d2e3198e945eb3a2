/*
 * Deprecated screen for the cloud find-notes setting, built on BaseActivity with an action bar. It
 * is registered on EventBus from onCreate to onDestroy. A folder tab update closes it when it is
 * multi-windowed, and mask events hide or restore its settings content. A mask view manager is
 * created only when the launch extras ask for it, and it is unregistered on destroy.
 */
package com.transsion.notebook.views.activity;

import events.MaskEvent;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.resources2.ColorRes;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.transsion.notebook.envent.FolderTabUpdateEvent;
import com.transsion.notebook.folder.MaskViewManager;
import com.transsion.notebook.utils.WindowModeUtilsKt;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class NoteFinderActivity extends BaseActivity {
    private static final String TAG = "NoteFinderActivity";
    /**
     * Set true in onCreate and false in onDestroy. As a static field, its value is shared by every
     * instance.
     */
    public static boolean isForeground = false;
    private MaskViewManager maskView;

    private void registerMaskView(Bundle bundle) {
        // Launch extras that are missing, or that lack the flag, mean no mask view.
        if (bundle != null) {
            boolean isRegister = bundle.getBoolean("register_mask_view", false);
            Log.d(TAG, "registerMaskView, isRegister = " + isRegister);
            if (isRegister) {
                this.maskView = new MaskViewManager(this);
                this.maskView.register();
            }
        }
    }

    @Override
    public boolean hasActionBar() {
        return true;
    }

    @Override
    public boolean isFoldSupported() {
        // Fold support is off in multi-window. BaseActivity reads this once in onCreate.
        return !WindowModeUtilsKt.isActivityMultiWindowed(this);
    }

    @Override
    public void onBackPressed() {
        // In multi-window, back moves the whole task to the background instead of finishing the
        // activity.
        if (WindowModeUtilsKt.isActivityMultiWindowed(this)) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        isForeground = true;
        setTitle(StringRes.note_setting_cloud_find);
        ActionBar supportActionBar = getSupportActionBar();
        // The up arrow is shown only when an action bar exists and the activity is not
        // multi-windowed.
        if (!(supportActionBar == null || WindowModeUtilsKt.isActivityMultiWindowed(this))) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        registerMaskView(getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with register in onCreate.
        EventBus.getDefault().unregister(this);
        isForeground = false;
        super.onDestroy();
        MaskViewManager maskViewManager = this.maskView;
        if (maskViewManager != null) {
            maskViewManager.unregister();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFoldTabChange(FolderTabUpdateEvent folderTabUpdateEvent) {
        boolean isActivityMultiWindowed = WindowModeUtilsKt.isActivityMultiWindowed(this);
        Log.d(TAG, "onFoldTabChange : isEmbedding " + isActivityMultiWindowed);
        if (isActivityMultiWindowed) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchStatusChange(MaskEvent maskEvent) {
        // Outside multi-window, mask events are ignored. Status 4 hides the scroll view and action
        // bar and shows the empty-page background. Any other status restores them. requireNonNull
        // throws if there is no support action bar.
        if (WindowModeUtilsKt.isActivityMultiWindowed(this)) {
            if (maskEvent.getStatus() == 4) {
                findViewById(ViewIds.setting_scrollview).setVisibility(View.GONE);
                findViewById(ViewIds.setting_activity).setBackgroundResource(ColorRes.note_empty_page_bg);
                Objects.requireNonNull(getSupportActionBar()).hide();
                return;
            }
            findViewById(ViewIds.setting_scrollview).setVisibility(View.VISIBLE);
            findViewById(ViewIds.setting_activity).setBackgroundResource(ColorRes.transparent_background);
            Objects.requireNonNull(getSupportActionBar()).show();
        }
    }
}
