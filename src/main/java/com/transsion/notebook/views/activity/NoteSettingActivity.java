/*
 * Shows the note settings screen and wires each row to a PrivacyViewModel whose LiveData values
 * are written back to preferences. onCreate builds the binding, sets row visibility from feature
 * flags and the password state, and attaches click handlers that mostly hand off to the view
 * model. Switch flips go through the view model rather than straight to storage: switch, then
 * LiveData, then observer, then PreferenceUtils. The lifecycle methods share two fields,
 * lastHeaderEnabled (saved in onStop) and needsRefresh (set by the cloud row), which onRestart
 * compares to send analytics. EventBus events close the screen or mask it while it runs in
 * multi-window mode.
 */
package com.transsion.notebook.views.activity;

import ui.SystemBarUtils;
import events.MaskEvent;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.binding.ModuleListBinding2;
import app.binding.SettingsBinding;
import app.lock.EncryptManager;
import widgetres.AttrRes;
import resources.AttrIds;
import app.resources2.ColorRes;
import app.resources2.DimenIds;
import app.resources2.LayoutIds;
import resources.StringRes;
import app.resources2.ViewIds;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.envent.FolderTabUpdateEvent;
import com.transsion.notebook.folder.MaskViewManager;
import com.transsion.notebook.module.PrivacyViewModel;
import com.transsion.notebook.module.sync.state.PreSyncCheck;
import com.transsion.notebook.utils.NoteUtils;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.notebook.utils.WindowModeUtilsKt;

import feature.flags.FeatureFlags;

import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The note setting activity for various data and settings.
 */
public class NoteSettingActivity extends BaseActivity {

    /**
     * Set to true in onCreate and back to false in onDestroy, so it reads true while an instance
     * of this screen exists.
     */
    public static boolean isActive = false;

    private static final String TAG = NoteSettingActivity.class.getSimpleName();

    /**
     * Assigned in onCreate and read by every later callback, so nothing may use it before onCreate
     * has run.
     */
    private ModuleListBinding2 binding;
    /**
     * Lock state saved in onStop. It defaults to true so that onRestart has a value to compare
     * against the current one.
     */
    private boolean lastHeaderEnabled = true;
    private boolean needsRefresh = false;
    private MaskViewManager maskView;
    /**
     * INVISIBLE keeps a divider's layout space without drawing it. onCreate switches this to
     * VISIBLE when item dividers are turned on, and shown rows apply it to their dividers.
     */
    private int visibilityMode = View.INVISIBLE;


    /**
     * Hides the dividers whose related items are all gone.
     */
    private void updateViewVisibility() {
        // This method only ever hides dividers and never shows them again, so it must run after
        // every row's visibility is final, as it does at the end of onCreate.
        if (binding.item4.getVisibility() == View.GONE) {
            binding.divider3.setVisibility(View.GONE);
        }
        if(binding.llBottom.getVisibility() == View.GONE && binding.item4.getVisibility() == View.GONE){
            binding.divider1.setVisibility(View.GONE);
        }
        if (binding.llBottom.getVisibility() == View.GONE && binding.item1.getVisibility() == View.GONE && binding.item4.getVisibility() == View.GONE) {
            binding.divider2.setVisibility(View.GONE);
        }
        if (binding.llBottom.getVisibility() == View.GONE && binding.item1.getVisibility() == View.GONE && binding.item3.getVisibility() == View.GONE && binding.item4.getVisibility() == View.GONE) {
            binding.divider4.setVisibility(View.GONE);
        }
    }

    private int getThemeDimension(int themeAttr) {
        // resolveAttribute with resolveRefs true follows references down to the final dimension
        // value.
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(themeAttr, tv, true);
        // getDimension converts to pixels using the display density, and the int cast truncates.
        // For example, 16dp at density 2.625 gives 42.0, which becomes 42.
        return (int) tv.getDimension(getResources().getDisplayMetrics());
    }

    private boolean isLandscape(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        return (orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void toggleSimSwitch(View view) {
        // Flipping the switch fires its checked-change listener, so a tap on the row takes the
        // same path as a tap on the switch itself.
        binding.privacySevenItem.getSwitch().setChecked(!binding.privacySevenItem.getSwitch().isChecked());
    }

    private static void setSimDataEnabled(PrivacyViewModel model, CompoundButton cb, boolean isChecked) {
        // cb is not used here. The value goes only to the guideShown LiveData, whose observer
        // persists it through saveSimDataPref.
        model.getGuideShown().setValue(isChecked);
    }

    private static void saveSimDataPref(Boolean isChecked) {
        // This key is also read in onCreate to set the SIM-data switch's starting state, with
        // false as the default.
        PreferenceUtils.putBoolean2("note_cloud_use_sim_data", isChecked);
    }

    private void onCloudBackupClick(PrivacyViewModel model, View view) {
        model.openUserAgreement(this);
    }

    private void onRestoreClick(PrivacyViewModel model, View view) {
        model.openPrivacyLink(this);
    }

    private void onSyncClick(PrivacyViewModel model, View view) {
        model.openJoinFanGroup(this);
    }

    private void onFolderSettingsClick(PrivacyViewModel model, View view) {
        LazyInitializer.INSTANCE.getAnalytics().trackNoteSettingpageEdpClick();
        model.openWelleVex(this, 1);
    }

    private void onPrivacyClick(PrivacyViewModel model, View view) {
        LazyInitializer.INSTANCE.getAnalytics().trackNoteSettingWidgetClick();
        model.openSyncSettings(this);
    }

    /**
     * The argument is the launching intent's extras, not saved state. A launch with no extras
     * returns at once and leaves both the mask registration and the secure flag unset.
     */
    private void handleIntentFlags(Bundle savedInstanceState) {
        boolean isRegister;
        boolean isFromLockFolder;
        if (savedInstanceState == null) return;
        isRegister = savedInstanceState.getBoolean("register_mask_view", false);
        isFromLockFolder = savedInstanceState.getBoolean("IS_LOCK_FOLDER", false);
        Log.d(TAG, "registerMaskView, isRegister = " + isRegister + ", isFromLockFolder = " + isFromLockFolder);
        // register the mask view manager when requested by the caller.
        if (isRegister) {
            maskView = new MaskViewManager(this);
            // onDestroy unregisters this manager when it is not null, which pairs the two calls.
            maskView.register();
        }

        // set flag-secure on target activity to enforce blocking screenshot/screen-recording ability.
        if (isFromLockFolder) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    private void setLandOrPortraitMargin(ViewGroup.MarginLayoutParams lp) {
        Log.d(TAG, "setLandSpaceOrPortrait, isLandscape = " + isLandscape(this));
        // Both dimensions are read up front, and one of them is chosen by the current orientation.
        int marginSideLand = getResources().getDimensionPixelSize(DimenIds.notes_setting_margin_landscape);
        int marginSide = getResources().getDimensionPixelSize(DimenIds.notes_setting_margin_portrait);
        if (isLandscape(this)) {
            lp.setMarginStart(marginSideLand);
            lp.setMarginEnd(marginSideLand);
        } else {
            lp.setMarginStart(marginSide);
            lp.setMarginEnd(marginSide);
        }
    }

    private void setShareMarkSettingMargin(LinearLayout llTop) {
        // The cast assumes the parent layout gives llTop margin-capable layout params.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) llTop.getLayoutParams();
        int marginSide = getThemeDimension(AttrIds.note_item_bg_margin);
        // Compact windows use the theme's item margin. Wider windows use separate landscape and
        // portrait dimensions.
        boolean isCompact = getWindowInfo().isCompact();
        Log.d(TAG, "setShareMarkSettingMargin, isCompact = " + isCompact);
        if (isCompact) {
            lp.setMarginStart(marginSide);
            lp.setMarginEnd(marginSide);
        } else {
            setLandOrPortraitMargin(lp);
        }
        // Setting the params again makes the view re-run layout with the new margins.
        llTop.setLayoutParams(lp);
    }

    @Override
    public boolean hasActionBar() {
        return true;
    }

    @Override
    public boolean isFoldSupported() {
        // Folding is reported as supported only when the activity is not in multi-window mode.
        return !WindowModeUtilsKt.isActivityMultiWindowed(this);
    }

    @Override
    public void onBackPressed() {

        // In multi-window mode, back sends the task to the background instead of finishing the
        // activity.
        if (WindowModeUtilsKt.isActivityMultiWindowed(this)) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is undone in onDestroy. It lets onFoldTabChange and
        // onSearchStatusChange receive events on the main thread.
        EventBus.getDefault().register(this);
        isActive = true;

        setTitle(StringRes.menu_setting);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !WindowModeUtilsKt.isActivityMultiWindowed(this)) {// Not display back icon in multi-window mode.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // setting layout for activity
        // The app's binder mapper (DataBinderMapperImpl) waits in src/pending for the editor's
        // bindings, so the layout's binding is made here as that mapper makes it.
        setContentView(LayoutIds.note_setting_layout);
        binding = new SettingsBinding(DataBindingUtil.getDefaultComponent(), findViewById(ViewIds.setting_activity));
        // show dividers between items
        if (NoteUtils.SHOW_ITEM_DIVIDERS) {
            binding.divider4.setVisibility(View.VISIBLE);
            binding.divider2.setVisibility(View.VISIBLE);
            binding.divider1.setVisibility(View.VISIBLE);
            binding.divider3.setVisibility(View.VISIBLE);
            visibilityMode = View.VISIBLE;
        }
        TypedArray typedArray = obtainStyledAttributes(new int[]{AttrRes.OsBgPrimary});
        // Falls back to white when the theme doesn't define OsBgPrimary. The TypedArray must be
        // recycled once it has been read.
        int navigationBarColor = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();
        getWindow().setNavigationBarColor(navigationBarColor);
        SystemBarUtils.applyInsets(binding.scrollView);
        // view model
        final PrivacyViewModel viewModel = new ViewModelProvider(this).get(PrivacyViewModel.class);
        binding.setModule(viewModel);

        boolean isMarkEnable = PreferenceUtils.getBoolean2("note_mark_key", true);
        // This seeds the LiveData first. The switch is then set before its listener is attached at
        // the checked-change hookup below, so setting it here does not write to the LiveData.
        viewModel.getMarkEnabled().setValue(isMarkEnable);
        binding.settingSaveItem.getSwitch().setChecked(isMarkEnable);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        handleIntentFlags(bundle);
        setShareMarkSettingMargin(binding.llTop);
        // show synchronize to cloud text
        Object[] place = {NoteUtils.getCloudName(this)};
        // Fills the localized string's placeholder with the cloud service name returned by
        // NoteUtils.
        String cloudText = String.format(Locale.getDefault(), this.getResources().getString(StringRes.note_setting_cloud_switch), place);
        binding.item2.getViewTitle().setText(cloudText);
        // view click listener
        binding.item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.startSync(NoteSettingActivity.this);
                // Consumed by onRestart, which runs when the user comes back from the sync screen
                // opened here.
                needsRefresh = true;
            }
        });

        binding.privacySevenItem.setOnClickListener(this::toggleSimSwitch);
        binding.privacySevenItem.getSwitch().setOnCheckedChangeListener((cb, isChecked) -> setSimDataEnabled(viewModel, cb, isChecked));
        // This call runs after the listener is attached, so a stored true is pushed into
        // guideShown. The observer added next then writes it back once the lifecycle starts.
        binding.privacySevenItem.getSwitch().setChecked(PreferenceUtils.getBoolean2("note_cloud_use_sim_data", false));
        viewModel.getGuideShown().observe(this, NoteSettingActivity::saveSimDataPref);

        binding.settingSaveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.settingSaveItem.getSwitch().setChecked(!binding.settingSaveItem.getSwitch().isChecked());
            }
        });
        binding.settingSaveItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewModel.getMarkEnabled().setValue(isChecked);
            }
        });
        // Every change, including the value seeded above, is written to note_mark_key once the
        // activity is started.
        viewModel.getMarkEnabled().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean isEnable) {
                PreferenceUtils.putBoolean2("note_mark_key", isEnable);
            }
        });
        // Shows the lock state as an on or off label under the cloud row's title.
        viewModel.getLockEnabled().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean isEnable) {
                if (isEnable) {
                    binding.item2.getViewDescribeTitle().setText(StringRes.on);
                } else {
                    binding.item2.getViewDescribeTitle().setText(StringRes.off);
                }
            }
        });

        boolean isItemShowFeature = FeatureFlags.aiBgSupported || FeatureFlags.aiDrawSupported;
        // The bottom block appears when at least one of the two AI features is supported.
        binding.llBottom.setVisibility(isItemShowFeature ? View.VISIBLE : View.GONE);
        // divider3 follows llBottom's visibility.
        binding.divider3.setVisibility(isItemShowFeature ? visibilityMode : View.GONE);

        binding.item4.setVisibility(View.VISIBLE);
        // isPasswordSet is queried twice, once for the row and once for its divider.
        binding.item3.setVisibility(EncryptManager.getInstance().isPasswordSet() ? View.VISIBLE : View.GONE);
        // divider2 follows item3, which is shown only when a password is set.
        binding.divider2.setVisibility(EncryptManager.getInstance().isPasswordSet() ? visibilityMode : View.GONE);
        // These rows only forward to view model navigation methods. item3 also logs an analytics
        // click before it forwards.
        binding.itemSix.setOnClickListener(view -> onCloudBackupClick(viewModel, view));
        binding.itemFive.setOnClickListener(view -> onRestoreClick(viewModel, view));
        binding.item4.setOnClickListener(view -> onSyncClick(viewModel, view));
        binding.item3.setOnClickListener(view -> onFolderSettingsClick(viewModel, view));

        // Without cloud server support, the cloud and SIM-data rows are hidden, along with
        // settingSaveItem's divider.
        if (!FeatureFlags.cloudServerSupported) {
            binding.item2.setVisibility(View.GONE);
            binding.privacySevenItem.setVisibility(View.GONE);
            binding.settingSaveItem.hideDivider();
        }

        binding.item1.setVisibility(View.VISIBLE);
        binding.item1.setOnClickListener(view -> onPrivacyClick(viewModel, view));

        // Called last so that every visibility change above is already in place.
        updateViewVisibility();
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before super.onDestroy. The mask manager is unregistered after it,
        // and only when it was created in handleIntentFlags.
        EventBus.getDefault().unregister(this);
        isActive = false;
        super.onDestroy();
        if (maskView != null) {
            maskView.unregister();
        }

    }

    /**
     * Close when entering multi-window state
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFoldTabChange(FolderTabUpdateEvent event) {
        // Whatever the event carries, the screen finishes whenever a tab change arrives while it
        // is multi-windowed.
        boolean embedding = WindowModeUtilsKt.isActivityMultiWindowed(this);
        Log.d(TAG, "onFoldTabChange : isEmbedding " + embedding);
        if (embedding) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate closes the screen the same way finish does anywhere
        // else.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // needsRefresh is set only by the item2 click. Without that click, a restart leaves the
        // cloud and sync states alone.
        if (!needsRefresh) {
            return;
        }

        // A null sync value counts as not enabled, so it also sends code 2.
        if (!Boolean.TRUE.equals(binding.getModule().getSyncEnabled().getValue())) {
            LazyInitializer.INSTANCE.getAnalytics().trackNoteSettingSyncClick(2);
        }

        // This compares the lock state saved in onStop with the current one. A change from off to
        // on sends switch-success 1 and sync-click 0. For example, if onStop saved false and the
        // value is now true, both events are sent.
        if (lastHeaderEnabled != Boolean.TRUE.equals(binding.getModule().getLockEnabled().getValue()) && !lastHeaderEnabled) {
            LazyInitializer lazyInitializer = LazyInitializer.INSTANCE;
            lazyInitializer.getAnalytics().trackNoteSwitchSuccess(1);
            lazyInitializer.getAnalytics().trackNoteSettingSyncClick(0);
        }

        // A change from on to off sends sync-click 1. When the state is unchanged, neither block
        // runs.
        if (lastHeaderEnabled != Boolean.TRUE.equals(binding.getModule().getLockEnabled().getValue()) && lastHeaderEnabled) {
            LazyInitializer.INSTANCE.getAnalytics().trackNoteSettingSyncClick(1);
        }


        // Cleared so a later restart without another item2 click does not repeat the updates.
        needsRefresh = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from screens opened by the rows.
        LazyInitializer.INSTANCE.getAnalytics().trackNoteSettingpageEx();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchStatusChange(MaskEvent maskEvent) {
        // The event has an effect only in multi-window mode. Otherwise it is ignored.
        if (WindowModeUtilsKt.isActivityMultiWindowed(this)) {

            // The value 4 hides the settings content, switches to the empty-page background and
            // hides the action bar. Any other value restores all three.
            if (maskEvent.getValue() == 4) {
                this.findViewById(ViewIds.setting_scrollview).setVisibility(View.GONE);
                this.findViewById(ViewIds.setting_activity).setBackgroundResource(ColorRes.note_empty_page_bg);
                // hide action bar
                ActionBar mActionBar = getSupportActionBar();
                // requireNonNull throws if the activity has no action bar.
                Objects.requireNonNull(mActionBar).hide();
            } else {
                this.findViewById(ViewIds.setting_scrollview).setVisibility(View.VISIBLE);
                this.findViewById(ViewIds.setting_activity).setBackgroundResource(ColorRes.transparent_background);
                //show action bar
                ActionBar mActionBar = getSupportActionBar();
                Objects.requireNonNull(mActionBar).show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        PreSyncCheck.getInstance().isActive();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null value is saved as false. onRestart compares this saved state with the one it
        // reads after returning.
        lastHeaderEnabled = Boolean.TRUE.equals(binding.getModule().getLockEnabled().getValue());
    }
}
