/*
 * Reads a stored sign-in account from a private SharedPreferences file through a single
 * process-wide instance. getInstance creates that instance once under a static lock, bound to the
 * application context. getSignInAccount first reads the key of the default account, then reads the
 * value stored under "googleSignInAccount:" followed by that key, and passes it to
 * GoogleSignInAccount.U0.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import common.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInStore {
    /**
     * Guards only the creation of the singleton; reads use the separate per-instance lock.
     */
    private static final Lock instanceLock = new ReentrantLock();
    private static SignInStore instance;
    private final Lock lock = new ReentrantLock();
    private final SharedPreferences prefs;

    SignInStore(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static SignInStore getInstance(Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();
        try {
            if (SignInStore.instance == null) {
                // A later call with a different context still gets this first instance.
                SignInStore.instance = new SignInStore(context.getApplicationContext());
            }
            final SignInStore instance = SignInStore.instance;
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * Example: buildKey("googleSignInAccount", "abc") gives "googleSignInAccount:abc".
     */
    private static final String buildKey(final String s, final String s2) {
        return s + ":" + s2;
    }

    public GoogleSignInAccount getSignInAccount() {
        final String string = this.getString("defaultGoogleSignInAccount");
        Object o = null;
        // A missing or empty default key means no account. A JSONException from U0 also ends in
        // null.
        if (!TextUtils.isEmpty((CharSequence)string)) {
            final String string2 = this.getString(buildKey("googleSignInAccount", string));
            if (string2 != null) {
                try {
                    o = GoogleSignInAccount.U0(string2);
                    return (GoogleSignInAccount)o;
                }
                catch (JSONException ex) {
                    // an unreadable stored account is treated as no account
                }
            }
        }
        return null;
    }

    protected final String getString(final String s) {
        this.lock.lock();
        try {
            // Gives null when the key is absent, which getSignInAccount treats as no account.
            return this.prefs.getString(s, (String)null);
        }
        finally {
            this.lock.unlock();
        }
    }
}
