/*
 * Hosts the notebook settings screen: it picks a theme from the device flavor and night mode, adds
 * a preference fragment once, and asks for storage read access on start. If access is denied with
 * no rationale left to show, a dialog offers the system app-details page or closes the screen.
 * onResume shows that same dialog again after a trip to settings that did not grant access. The
 * nested fragment holds two auto-save switches for call and WhatsApp recordings; each change to
 * either switch is written both to default shared preferences and to the database.
 */
package com.transsion.notebook.views.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.transsion.notebook.R;
import com.transsion.notebook.module.database.DatabaseHelper;
import com.transsion.notebook.utils.AudioPermissionChecker;
import com.transsion.notebook.utils.DeviceUtils;
import com.transsion.notebook.utils.ThemeUtils;
import com.transsion.widgetslib.util.OledUtils;

import dialog.CommonDialog;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private final int storagePermissionRequestCode = 100;
    private final int settingsRequestCode = 101;
    CommonDialog.Builder permissionDialog;
    /**
     * Set only when the app-details screen was launched without error; onResume reads it and then
     * clears it.
     */
    private boolean returningFromSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The itel style is the default; XOS is tested before HiOS, so XOS wins if both flags are
        // set.
        int select = R.style.Notes_AppTheme_itel_HasActionBar;
        if (DeviceUtils.isXos) {
            select = R.style.Notes_AppTheme_xos_HasActionBar;
        } else if (DeviceUtils.isHios){
            select = R.style.Notes_AppTheme_hios_HasActionBar;
        } 
        int uimode = getResources().getConfiguration().uiMode;
        // Only the exact "normal UI type in night mode" value counts as dark
        if (uimode == (Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES)){
            ThemeUtils.applyNightStyle(this);
        }else{
            ThemeUtils.applyDayStyle(this);
        }
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        setTheme(select);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // From API 30 the window may draw into the display cutout area.
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            window.setAttributes(attributes);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (OledUtils.isOledMode()) {
            getWindow().setBackgroundDrawableResource(R.color.os_bg_primary_oled_color);
        }
        FragmentManager fm = getFragmentManager();
        Fragment f = fm.findFragmentById(R.id.setting_activity);
        // After recreation the fragment manager restores the fragment itself, so adding one only
        // when none is found avoids two copies.
        if (f == null) {
            fm.beginTransaction()
                .add(R.id.setting_activity, new SettingsFragment())
                .commit();
        }
        // Only read access is requested here, and the result handler consults the rationale for
        // that same permission.
        if (checkSelfPermission(
            READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{READ_EXTERNAL_STORAGE},
                storagePermissionRequestCode);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up arrow closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
        final int[] grantResults) {
        boolean showDialog = false;
        int showMsgResId = -1;
        switch (requestCode) {
            case storagePermissionRequestCode:
                // Denied without a rationale to show: offer the app settings instead
                if ((grantResults.length < 1
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    && !shouldShowRequestPermissionRationale(
                    READ_EXTERNAL_STORAGE)) {
                    showDialog = true;
                    showMsgResId = R.string.dialog_lack_storage_permission;
                }
                break;
            default:
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (showDialog && showMsgResId != -1) {
            // The builder is kept in a field so onResume can show it again on return from system
            // settings while access is still missing.
            permissionDialog = new CommonDialog.Builder(this)
                .setTitle(R.string.dialog_title_notice)
                .setMessage(showMsgResId)
                .setPositiveButton(R.string.menu_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS").setData(
                            Uri.fromParts("package", getPackageName(), null));
                        try {
                            startActivity(intent);
                            // The flag is set only after startActivity returns without an
                            // exception, so a missing settings screen does not make onResume show
                            // the dialog again.
                            returningFromSettings = true;
                        } catch (ActivityNotFoundException e) {
                            Log.w("SettingsActivity",
                                "No app can handle android.intent.action.MANAGE_APP_PERMISSIONS");
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the settings screen instead of continuing without access.
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing by back or an outside tap also closes the screen.
                        dialog.dismiss();
                        finish();
                    }
                });
            permissionDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from system settings the dialog reappears if access is still denied. Other
        // resumes leave it alone, so the one the result handler or an earlier resume showed is
        // not stacked again.
        if (returningFromSettings && checkSelfPermission(
            READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (permissionDialog != null) {
                permissionDialog.show();
            }
        }
        // Cleared on every resume, so only the first resume after leaving for settings can show
        // the dialog again.
        returningFromSettings = false;
    }

    public static class SettingsFragment extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener {

        private SharedPreferences preferences;
        private SwitchPreference callRecordPref;
        private SwitchPreference whatsappRecordPref;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            b(R.xml.notebook_settings);

            // The switch states are kept in default shared preferences under the same keys as the
            // preferences.
            preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            callRecordPref = (SwitchPreference) findPreference(
                "auto_save_call_record");
            // The call switch gets its stored state (false if unset) in every case, while the
            // WhatsApp switch gets its stored state only in the branch where the app is installed.
            callRecordPref.K0(preferences.getBoolean("auto_save_call_record", false));
            callRecordPref.setOnPreferenceChangeListener(this);
            whatsappRecordPref = (SwitchPreference) findPreference(
                "auto_save_whatsapp_record");
            whatsappRecordPref.setOnPreferenceChangeListener(this);
            // Without audio permission both switches take the first branch. With permission, the
            // call switch always takes the second, and the WhatsApp switch depends on whether its
            // package is present.
            boolean hasAudioPermission = AudioPermissionChecker.getInstance(getActivity()).hasAudioPermission();
            if (!hasAudioPermission) {
                f().S0(callRecordPref);
                f().S0(whatsappRecordPref);
            } else {
                f().K0(callRecordPref);
                boolean hasWhatsappApp = isPackageInstalled(getActivity(), "com.whatsapp");
                if (!hasWhatsappApp) {
                    f().S0(whatsappRecordPref);
                } else {
                    f().K0(whatsappRecordPref);
                    whatsappRecordPref.K0(
                        preferences.getBoolean("auto_save_whatsapp_record", false));
                }
            }
        }
        /**
         * Returns true only when the package manager finds the package; an empty name returns
         * false before any lookup, and NameNotFoundException also yields false.
         */
        private boolean isPackageInstalled(Context context, String packagename) {
            if (TextUtils.isEmpty(packagename)){
                return false;
            }
            PackageInfo packageInfo = null;
            try {
                PackageManager pm = context.getPackageManager();
                packageInfo = pm.getPackageInfo(packagename, 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
            if (packageInfo == null) {
                return false;
            }
            return true;
        }

        /**
         * Left empty because the preference XML is handled in onCreate.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // The cast holds because this listener is registered only on the two switch
            // preferences, which report Boolean values.
            boolean value = (Boolean) newValue;
            // The database keeps "1" when auto-save is switched off
            if (preference == callRecordPref) {
                // Switching on writes "0" and switching off writes "1".
                DatabaseHelper.getInstance().updateCallRecordSwitch(!value ? "1" : "0");
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("auto_save_call_record", value);
                editor.apply();
            } else if (preference == whatsappRecordPref) {
                DatabaseHelper.getInstance().updateWhatsappRecordSwitch(!value ? "1" : "0");
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("auto_save_whatsapp_record", value);
                editor.apply();
            }
            // Returning true accepts the change, so the switch keeps its new state.
            return true;
        }
    }
}
