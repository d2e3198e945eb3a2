/*
 * For each setting key, chooses between a Thub and an AOSP InputMethodManagerApi using
 * PlatformCheck.isThub. Each implementation is created on first use and reused afterwards.
 * setImeEnabled forwards to whichever one the IME_ENABLED key selects.
 */
package app.ime;

import app.aosp.InputMethodHelper;

import platform.PlatformCheck;

import thub.ThubInputMethodManager;

import imeapi.InputMethodManagerApi;

import app.log.LogUtils2;

public class InputMethodManagerHelper {
    private static final String TAG = "a";
    private InputMethodHelper aospManager;
    private ThubInputMethodManager thubManager;

    /**
     * get ThubInputMethodManager or AospInputMethodManager api
     */
    protected InputMethodManagerApi getManager(String key) {
        if (PlatformCheck.isThub(key)) {
            LogUtils2.info(TAG, "TranThubInputMethodManager");
            // Each branch keeps its own cached instance, so switching branches never discards the
            // other.
            if (thubManager == null) {
                thubManager = new ThubInputMethodManager();
            }
            return thubManager;
        } else {
            LogUtils2.info(TAG, "TranAospInputMethodManager");
            if (aospManager == null) {
                aospManager = new InputMethodHelper();
            }
            return aospManager;
        }
    }

    public void setImeEnabled(boolean isEnable) {
        getManager(PlatformCheck.SettingKeys.IME_ENABLED).setImeEnabled(isEnable);
    }
}
