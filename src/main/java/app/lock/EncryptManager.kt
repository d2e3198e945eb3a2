/*
 * Keeps the app lock password and the recovery secret question in preferences, hashed with salted
 * PBKDF2, and checks entries against them. loadPassword must run first: it fills the cached hash,
 * the set flag and the persisted error count, and marks the page locked in PageManager when a
 * password exists. checkPassword compares against that cache, unlocks PageManager on success and
 * otherwise counts the failure in preferences.
 */
package app.lock

import android.content.Context
import android.util.Base64
import android.util.Log
import com.transsion.notebook.R
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PreferenceUtils
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

class EncryptManager private constructor() {
    /**
     * Stored form of the password; empty until loadPassword finds one or savePassword runs.
     */
    private var passwordHash: String = ""

    private var _hasPassword = false

    var isPasswordSet: Boolean
        get() = _hasPassword
        set(value) {
            _hasPassword = value
        }

    /**
     * Wrong attempts since the last correct password, persisted so the count survives restarts.
     */
    var errorCount: Int = 0
        private set

    companion object {
        private val lazyInstance = lazy {
            EncryptManager()
        }

        @JvmStatic
        fun getInstance(): EncryptManager {
            return lazyInstance.value
        }
    }

    fun getSecretQuestion(context: Context): String {
        return PreferenceUtils.getString2("secret_question", context.getString(
            R.string.secret_question_one))
    }

    fun loadPassword() {
        passwordHash = PreferenceUtils.getString2("encrypt_password", "")
        _hasPassword = passwordHash.isNotEmpty()
        Log.d("EncryptManager", "queryPassword: $_hasPassword")
        if (_hasPassword) {
            PageManager.getInstance().updateLockState(1)
        }
        errorCount = PreferenceUtils.getInt("password_error_num", 0)
    }

    fun savePassword(password: String) {
        // A fresh random salt is drawn on every save, so saving the same password twice stores
        // different strings; isPasswordSet is not changed here.
        passwordHash = saltedHash(password)
        PreferenceUtils.putString2("encrypt_password", passwordHash)
    }

    fun saveSecretQuestion(question: String, answer: String) {
        PreferenceUtils.putString2("secret_question", question)
        PreferenceUtils.putString2("secret_answer", saltedHash(answer))
    }

    // 0: correct, 1: wrong, 2: wrong and the error limit is reached
    fun checkPassword(password: String): Int {
        // The fifth wrong entry in a row returns 2, and so does every later one, since the count
        // keeps rising until a correct entry resets it.
        return if (matches(password, passwordHash, NoteUtils.md5(password))) {
            resetErrorCount()
            PageManager.getInstance().updateLockState(0)
            0
        } else if (recordFailedAttempt()) 2 else 1
    }

    fun checkSecretAnswer(answer: String): Boolean {
        return matches(answer, PreferenceUtils.getString2(
            "secret_answer",
            ""
        ), answer)
    }

    private fun resetErrorCount() {
        PreferenceUtils.putInt2("password_error_num", 0)
        errorCount = 0
    }

    private fun recordFailedAttempt(): Boolean {
        errorCount += 1
        PreferenceUtils.putInt2("password_error_num", errorCount)
        return errorCount >= 5
    }

    // "pbkdf2:salt:key" (Base64). A value stored without the prefix is an earlier version's
    // (the pattern's MD5, the answer as typed) and is compared as it was stored.
    private fun saltedHash(text: String, salt: ByteArray = ByteArray(16).also { SecureRandom().nextBytes(it) }): String {
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(text.toCharArray(), salt, 10000, 256)).encoded
        return "pbkdf2:" + Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(key, Base64.NO_WRAP)
    }

    private fun matches(text: String, stored: String, legacy: String?): Boolean =
        if (stored.startsWith("pbkdf2:")) saltedHash(text, Base64.decode(stored.split(":")[1], Base64.NO_WRAP)) == stored
        else legacy == stored

}
