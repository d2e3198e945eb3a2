package app.bootstrap;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Wrapper around SharedPreferences, one instance per file name.
 */
public class PreferenceHelper {

    /**
     * One helper per file name, created lazily. Access goes only through the synchronized
     * getInstance.
     */
    private static Map instances = new HashMap();
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static final Set emptyKeys = new HashSet(0);
    private static final Object placeholder = null;
    private static Context appContext = null;

    /**
     * @param fileName name of the preferences file
     */
    private PreferenceHelper(String fileName) {
        // If init has not run yet, prefs and editor stay null for this instance. Because instances
        // are cached, that file's helper then returns defaults for every read and ignores every
        // write for the life of the process.
        if (appContext != null) {
            prefs = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (prefs != null) {
                // A single editor is shared by every put on this file.
                editor = prefs.edit();
            }
        }
    }

    /**
     * Set app context
     *
     * @param context Application Context
     */
    public static void init(Context context) {
        // Must be called before the first getInstance for any file name. Helpers built earlier
        // keep their null prefs.
        appContext = context;
    }

    /**
     * Get the instance of this class using the file name you have defined you settings
     *
     * @param fileName The name of the file
     * @return Helper instance
     */
    public static synchronized PreferenceHelper getInstance(String fileName) {
        // Rejects null or empty names instead of opening a preferences file with no name.
        if (TextUtils.isEmpty(fileName)) {
            throw new RuntimeException("please make sure you have valid file name");
        }
        // The same name always returns the same helper instance.
        PreferenceHelper helper = (PreferenceHelper) instances.get(fileName);
        if (helper == null) {
            helper = new PreferenceHelper(fileName);
            instances.put(fileName, helper);
        }
        return helper;
    }

    /**
     * Get bool from Preferences
     *
     * @param key          to look for
     * @param defaultValue - default value to be set
     * @return default value if not found, either the result
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (!TextUtils.isEmpty(key) && prefs != null) {
            return prefs.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Get from Preferences
     *
     * @param key          to look for
     * @param defaultValue - default value to be set
     * @return default value if not found, either the result
     */
    public int getInt(String key, int defaultValue) {
        if (!TextUtils.isEmpty(key) && prefs != null) {
            return prefs.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Get from Preferences
     *
     * @param key          to look for
     * @return 0 if not found, either the result
     */
    public long getLong(String key) {
        if (!TextUtils.isEmpty(key) && prefs != null) {
            return prefs.getLong(key, 0);
        }
        return 0;
    }

    /**
     * Get a String from Preferences
     *
     * @param key to look for
     * @return empty string if not found, either the result
     */
    public String getString(String key){
        if(!TextUtils.isEmpty(key)) {
            // A null or empty key gives "" without touching prefs. A missing key also gives "".
            return getStringWithDefault(key, "");
        }

        return "";
    }

    /**
     * Get from Preferences
     *
     * @param key          to look for
     * @param defaultValue - default value to be set
     * @return default value if not found, either the result
     */
    public String getStringWithDefault(String key, String defaultValue) {
        if (!TextUtils.isEmpty(key) && prefs != null) {
            // Returns the stored string, or defaultValue when the key is absent.
            return prefs.getString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Put in preferences
     *
     * @param key   to be saved
     * @param value to be associated with
     */
    public void putBoolean(String key, boolean value) {
        if (!TextUtils.isEmpty(key) && editor != null) {
            editor.putBoolean(key, value);
            // apply() writes to disk asynchronously, but the new value is visible to reads through
            // prefs at once.
            editor.apply();
        }
    }

    /**
     * Put in preferences
     *
     * @param key   to be saved
     * @param value to be associated with
     */
    public void putInt(String key, int value) {
        if (!TextUtils.isEmpty(key) && editor != null) {
            editor.putInt(key, value);
            editor.apply();
        }
    }

    /**
     * Put in preferences
     *
     * @param key   to be saved
     * @param value to be associated with
     */
    public void putLong(String key, long value) {
        if (!TextUtils.isEmpty(key) && editor != null) {
            editor.putLong(key, value);
            editor.apply();
        }
    }

    /**
     * Put in preferences
     *
     * @param key   to be saved
     * @param value to be associated with
     */
    public void putString(String key, String value) {
        // A null or empty value is ignored, not stored. As a result this method cannot clear a
        // key, and any earlier value stays in place.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
    }
}
