package app.lock

import android.content.Context
import android.util.Log
import com.transsion.notebook.R
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PreferenceUtils

class EncryptManager private constructor() {
    private var passwordHash: String = ""

    private var _hasPassword = false

    var isPasswordSet: Boolean
        get() = _hasPassword
        set(value) {
            _hasPassword = value
        }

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
        passwordHash = NoteUtils.md5(password)
        PreferenceUtils.putString2("encrypt_password", passwordHash)
    }

    fun saveSecretQuestion(question: String, answer: String) {
        PreferenceUtils.putString2("secret_question", question)
        PreferenceUtils.putString2("secret_answer", answer)
    }

    // 0: correct, 1: wrong, 2: wrong and the error limit is reached
    fun checkPassword(password: String): Int {
        return if (NoteUtils.md5(password) == passwordHash) {
            resetErrorCount()
            PageManager.getInstance().updateLockState(0)
            0
        } else if (recordFailedAttempt()) 2 else 1
    }

    fun checkSecretAnswer(answer: String): Boolean {
        return PreferenceUtils.getString2(
            "secret_answer",
            ""
        ) == answer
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

}
