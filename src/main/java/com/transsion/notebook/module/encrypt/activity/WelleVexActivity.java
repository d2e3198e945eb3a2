/*
 * Hosts the lock-pattern screen and decides what an entered pattern means: it sets a new lock,
 * passes a lock check, or saves a reset lock. One pattern fragment, tagged "pattern", lives in the
 * fragment container and calls back into onPasswordSet, onPatternCancelled and setForgetPassword.
 * The mode comes from the launch extras isLockCheck and isLockReset, held in verifyPwd and
 * lockReset. Setting a lock goes on to SecretSetActivity (request 2) and saves the pattern only
 * when that returns RESULT_OK. The forgot-password path runs SecretVerifyActivity (request 1) and,
 * on success, swaps in a fresh fragment in reset mode.
 */
package com.transsion.notebook.module.encrypt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.bootstrap.ToastUtils;
import app.lock.EncryptManager;
import app.wellevex.PatternLog;
import app.wellevex.PatternUtils;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.transsion.notebook.application.LazyInitializer;
import com.transsion.notebook.views.activity.BaseActivity;

public class WelleVexActivity extends BaseActivity {

    private static final String TAG = "WelleVexActivity";

    /**
     * Stored by switchFragment and saved in onSaveInstanceState; a non-null value after recreation
     * makes onCreate look up the fragment the FragmentManager restored.
     */
    public String currentFragment = null;

    /**
     * The one pattern fragment on screen; null until switchFragment or findPatternFragment sets
     * it, and replaced by startPatternReset.
     */
    WelleVexBaseFragment fragment;

    private boolean verifyPwd = false;
    private boolean lockReset = false;
    /**
     * Pattern drawn while setting a lock, held until SecretSetActivity returns so request 2 can
     * save it; it is kept in the saved state so it survives recreation.
     */
    private String confirmLockPwd = null;

    /**
     * The tag argument only decides whether to search; the lookup itself always uses "pattern".
     * Reusing the restored fragment keeps switchFragment from adding a second copy.
     */
    private void findPatternFragment(String tag) {
        if (tag != null) {
            Fragment f = getSupportFragmentManager().findFragmentByTag("pattern");
            if (f != null) {
                fragment = (WelleVexPatternFragment) f;
            }
        }
    }

    /**
     * Enters reset mode after the old secret was verified: clears the check flag, sets the reset
     * flag and writes both, plus isCheckedLockAnswer, into the launch intent so later getIntent()
     * reads agree with the fields.
     */
    private void startPatternReset() {
        verifyPwd = false;
        lockReset = true;
        Intent resultIntent = getIntent();
        resultIntent.putExtra("isLockCheck", verifyPwd);
        resultIntent.putExtra("isLockReset", lockReset);
        resultIntent.putExtra("isCheckedLockAnswer", true);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragment = new WelleVexPatternFragment();
        // replace, not add, drops the current fragment, so the user draws the new pattern on a
        // fresh view.
        fragmentTransaction.replace(ViewIds.fragment_container, fragment, "pattern");
        fragmentTransaction.commit();
        LazyInitializer.instance.getAnalytics().trackNoteLockSetShow(1);
    }

    /**
     * With reverse false no result is set, so the caller gets the default RESULT_CANCELED; with
     * true it gets RESULT_OK plus the current reset flag.
     */
    private void finishWithResult(boolean reverse) {
        if (reverse) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("isLockReset", lockReset);
            setResult(RESULT_OK, resultIntent);
        }
        finish();
    }

    /**
     * Called by the fragment with the drawn pattern. Reset mode saves it at once and finishes;
     * check mode only reports success; otherwise the pattern waits in confirmLockPwd while
     * SecretSetActivity runs, and onActivityResult saves it.
     */
    public void onPasswordSet(String pwd) {
        confirmLockPwd = pwd;
        if (lockReset) {
            ToastUtils.showLongToast(StringRes.password_updated);
            EncryptManager.getInstance().savePassword(confirmLockPwd);
            finishWithResult(true);
        } else if (verifyPwd) {
            finishWithResult(true);
        } else {
            LazyInitializer.instance.getAnalytics().trackNoteLockSetFinishClick(0);
            startActivityForResult(new Intent(this, SecretSetActivity.class), 2);
        }
    }

    /**
     * A new fragment returned here is not attached yet; the caller has to add it.
     */
    public WelleVexBaseFragment getOrCreateFragment() {
        return fragment != null ? fragment : new WelleVexPatternFragment();
    }

    public void hideFragment(FragmentTransaction transaction) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    public void setToolbarVisible(boolean visible) {
        if (visible) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }

    /**
     * Switch Fragment
     *
     * @param tag target fragment tag
     */
    public void switchFragment(String tag) {
        PatternLog.logDebug(TAG, "switchFragment = " + tag);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction);
        Bundle argument = new Bundle();
        argument.putBoolean("switchPsw", false);

        currentFragment = tag;
        final String tagCheck = "pattern";
        switch (tag) {
            case tagCheck:
            default:
                break;
        }
        // The first call adds the fragment under the fixed tag "pattern". Later calls reset its
        // switchPsw argument and show it again, undoing the hide that hideFragment put in the same
        // transaction.
        if (fragment == null) {
            fragment = getOrCreateFragment();
            fragmentTransaction.add(ViewIds.fragment_container, fragment, "pattern");
        } else {
            fragment.setArguments(argument);
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ");
        // Result of SecretVerifyActivity from forgot-password: a cancel keeps the current screen,
        // OK starts a reset, and any other code closes without a result.
        if (requestCode == 1) {                             //verify PasswordWord
            if (resultCode == RESULT_CANCELED) {
                return;
            } else if (resultCode == RESULT_OK) {
                startPatternReset();
            } else {
                finishWithResult(false);
            }
        } else if (requestCode == 2) {                      //set PasswordWord
            boolean isOk;
            // A cancelled secret setup with a live fragment puts the lock view back into its
            // confirm state so the user can go on; a cancel with no fragment falls through and
            // finishes with isOk false.
            if (resultCode == RESULT_CANCELED && fragment != null) {
                fragment.restoreLockView();
                return;
            } else {
                isOk = resultCode == RESULT_OK;
            }
            if (isOk) {
                // confirmLockPwd is the pattern onPasswordSet stored before SecretSetActivity
                // started.
                EncryptManager.getInstance().savePassword(confirmLockPwd);
            }
            finishWithResult(isOk);
        }
    }

    @Override
    public void onBackPressed() {
        // In check mode, back always reports RESULT_CANCELED, so the caller learns that the lock
        // was not passed.
        if (verifyPwd) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK leaves only the size bucket: SMALL
        // hides the action bar, while NORMAL, LARGE or any other value shows it.
        final int screenSize = newConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // only small screens hide the toolbar
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setToolbarVisible(false);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            default:
                setToolbarVisible(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_privacy_lock);
        if (savedInstanceState != null) {
            currentFragment = savedInstanceState.getString("currentFragment", null);
            confirmLockPwd = savedInstanceState.getString("mConfirmLockPwdStr", null);
        }
        // Must run before switchFragment, so a restored fragment is reused instead of a new one
        // being added.
        findPatternFragment(currentFragment);

        if (currentFragment != null) {
            switchFragment(currentFragment);
        } else {
            switchFragment("pattern");
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // FLAG_SECURE blocks screenshots and keeps the pattern screen out of recent-app previews.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        PatternUtils.applyNightModeUi(this);
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            actionBar.setBackgroundDrawable(
                    ResourcesCompat.getDrawable(getResources(), ColorRes.lock_pattern_background, null));
        }
        getWindow().setStatusBarColor(getColor(ColorRes.lock_pattern_background));
        getWindow().setNavigationBarColor(getColor(ColorRes.lock_pattern_background));
        // only small screens hide the toolbar
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                setToolbarVisible(false);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            default:
                setToolbarVisible(true);
                break;
        }
        Intent startWithIntent = getIntent();
        if (startWithIntent != null) {
            // The mode flags are read after the fragment is set up; switchFragment does not use
            // them.
            verifyPwd = startWithIntent.getBooleanExtra("isLockCheck", false);
            lockReset = startWithIntent.getBooleanExtra("isLockReset", false);
        }
        PatternLog.logDebugBoolean(TAG, "mIsVerifyPwd: ", verifyPwd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected: ");
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set-screen analytics code: 2 for a reset, 0 for a first-time set when no password exists
        // yet; startPatternReset sends 1.
        if (lockReset) {
            LazyInitializer.instance.getAnalytics().trackNoteLockSetShow(2);
        } else if (!verifyPwd && !EncryptManager.getInstance().isPasswordSet()) {
            LazyInitializer.instance.getAnalytics().trackNoteLockSetShow(0);
        }
        Intent intent = getIntent();
        if (lockReset ||
                (verifyPwd && intent != null)) {
            // The source extra "unlock_from" defaults to 3 when it is absent.
            LazyInitializer.instance.getAnalytics().trackNoteLockDecoShow(intent.getIntExtra("unlock_from", 3));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so onCreate can find the restored fragment and request 2 still has the pattern to
        // save.
        outState.putString("currentFragment", currentFragment);
        outState.putString("mConfirmLockPwdStr", confirmLockPwd);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean hasActionBar() {
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Called through the fragment's view callback; the result comes back as request 1.
     */
    public void setForgetPassword(View v) {
        startActivityForResult(new Intent(this,
                SecretVerifyActivity.class), 1);
    }

    /**
     * Receives the fragment's cleared-pattern callback and takes no action.
     */
    public void onPatternCancelled() {
    }
}
