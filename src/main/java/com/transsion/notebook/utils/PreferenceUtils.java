/*
 * Stores app settings either in MMKV or in the default SharedPreferences. Each getter and setter
 * uses MMKV only when ViewUtils.getCpuAbi() equals "ARMv8a" and init has produced an instance.
 * Otherwise it falls back to SharedPreferences, which are opened lazily and kept in a static
 * field. init must run before any call is meant to use MMKV. On its first successful run it copies
 * the existing SharedPreferences into MMKV, clears them, and records this in a separate MMKV store
 * so the copy is not repeated. If the MMKV native library fails to load, mmkv stays null and every
 * call takes the SharedPreferences path.
 */
package com.transsion.notebook.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.tencent.mmkv.MMKV;
import com.transsion.notebook.application.NotePadApplication;

import java.util.HashSet;
import java.util.Set;

public abstract class PreferenceUtils {
    /**
     * Null until init succeeds on an "ARMv8a" device; set back to null when the native library
     * cannot be loaded.
     */
    private static MMKV mmkv;
    /**
     * Volatile, so a reference set by getPreferences on one thread is seen by later reads on other
     * threads.
     */
    private static volatile SharedPreferences preferences;

    public static boolean getBoolean2(String key, boolean defValue) {
        return ViewUtils.getCpuAbi().equals("ARMv8a") && mmkv != null ? mmkv.getBoolean(key, defValue) : getPreferences(NotePadApplication.getApplication()).getBoolean(key, defValue);
    }

    public static float getFloat2(String key, float defValue) {
        return ViewUtils.getCpuAbi().equals("ARMv8a") && mmkv != null ? mmkv.getFloat(key, defValue) : getPreferences(NotePadApplication.getApplication()).getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        if (ViewUtils.getCpuAbi().equals("ARMv8a")) {
            // Reads mmkv into a local, so the null check and the read use the same reference.
            MMKV loadedMmkv = mmkv;
            if (loadedMmkv != null) {
                return loadedMmkv.getInt(key, defValue);
            }
        }
        SharedPreferences sharedPreferences = getPreferences(NotePadApplication.getApplication());
        try {
            // When the key holds a long, getInt throws ClassCastException and the value is read as
            // a long and narrowed to its low 32 bits. For example, a stored 4294967297L comes back
            // as 1.
            return sharedPreferences.getInt(key, defValue);
        } catch (ClassCastException unused) {
            // The value may have been stored as a long
            return (int) sharedPreferences.getLong(key, (long) defValue);
        }
    }

    public static long getLong(String key, long defValue) {
        if (ViewUtils.getCpuAbi().equals("ARMv8a")) {
            MMKV loadedMmkv = mmkv;
            if (loadedMmkv != null) {
                return loadedMmkv.getLong(key, defValue);
            }
        }
        SharedPreferences sharedPreferences = getPreferences(NotePadApplication.getApplication());
        try {
            // The reverse case: an int stored under the key is widened, so 5 comes back as 5L.
            // defValue is narrowed to int for that read.
            return sharedPreferences.getLong(key, defValue);
        } catch (ClassCastException unused) {
            // The value may have been stored as an int
            return (long) sharedPreferences.getInt(key, (int) defValue);
        }
    }

    /**
     * If the default preferences throw IllegalStateException, this opens the file in
     * device-protected storage instead. That file is named after the package plus "_preferences",
     * the name the default preferences use, in private mode 0.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            try {
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            } catch (IllegalStateException unused) {
                preferences = context.createDeviceProtectedStorageContext().getSharedPreferences(context.getPackageName() + "_preferences", 0);
            }
        }
        return preferences;
    }

    public static String getString2(String key, String defValue) {
        return ViewUtils.getCpuAbi().equals("ARMv8a") && mmkv != null ? mmkv.getString(key, defValue) : getPreferences(NotePadApplication.getApplication()).getString(key, defValue);
    }

    public static Set getStringSet2(String key) {
        // Both stores get a fresh empty HashSet as the default, so a missing key yields an empty
        // set rather than null.
        return ViewUtils.getCpuAbi().equals("ARMv8a") && mmkv != null ? mmkv.getStringSet(key, new HashSet()) : getPreferences(NotePadApplication.getApplication()).getStringSet(key, new HashSet());
    }

    public static void init(Context context) {
        if (ViewUtils.getCpuAbi().equals("ARMv8a")) {
            try {
                MMKV.initialize(context);
                // The MMKV store takes the same name as the SharedPreferences file, so the two
                // hold the same settings under one name.
                mmkv = MMKV.mmkvWithID(context.getPackageName() + "_preferences", 0);
                MMKV mmkvWithID = MMKV.mmkvWithID("migrate_sp_record");
                // Move the existing SharedPreferences into MMKV only once
                if (!mmkvWithID.getBoolean("is_imported", false)) {
                    // The import runs first, then the old file is cleared, and the flag is written
                    // last. Until the flag is stored, each init repeats the import.
                    mmkv.importFromSharedPreferences(getPreferences(context));
                    getPreferences(context).edit().clear().apply();
                    mmkvWithID.putBoolean("is_imported", true);
                }
            } catch (UnsatisfiedLinkError unused) {
                mmkv = null;
            }
        }
    }

    public static void putBoolean2(String key, boolean value) {
        if (ViewUtils.getCpuAbi().equals("ARMv8a") && mmkv != null) {
            mmkv.putBoolean(key, value);
        } else {
            getPreferences(NotePadApplication.getApplication()).edit().putBoolean(key, value).apply();
        }
    }

    public static void putFloat2(String key, Float value) {
        if (ViewUtils.getCpuAbi().equals("ARMv8a") && mmkv != null) {
            // value is a boxed Float and is unboxed here on both paths.
            mmkv.putFloat(key, value.floatValue());
        } else {
            getPreferences(NotePadApplication.getApplication()).edit().putFloat(key, value.floatValue()).apply();
        }
    }

    public static void putInt2(String key, int value) {
        if (ViewUtils.getCpuAbi().equals("ARMv8a") && mmkv != null) {
            mmkv.putInt(key, value);
        } else {
            getPreferences(NotePadApplication.getApplication()).edit().putInt(key, value).apply();
        }
    }

    public static void putLong2(String key, long value) {
        if (ViewUtils.getCpuAbi().equals("ARMv8a") && mmkv != null) {
            mmkv.putLong(key, value);
        } else {
            getPreferences(NotePadApplication.getApplication()).edit().putLong(key, value).apply();
        }
    }

    public static void putString2(String key, String value) {
        if (ViewUtils.getCpuAbi().equals("ARMv8a") && mmkv != null) {
            mmkv.putString(key, value);
        } else {
            getPreferences(NotePadApplication.getApplication()).edit().putString(key, value).apply();
        }
    }

    public static void putStringSet2(String key, Set set) {
        if (ViewUtils.getCpuAbi().equals("ARMv8a") && mmkv != null) {
            mmkv.putStringSet(key, set);
        } else {
            getPreferences(NotePadApplication.getApplication()).edit().putStringSet(key, set).apply();
        }
    }
}
