/*
 * Tracks whether the app's pages are locked, and locks them once the app has stayed in the
 * background for a minute with a password set. onAppBackground starts the countdown only while
 * unlocked. Returning to the foreground or calling cancelPendingLock stops it, and EncryptManager
 * sets the state directly when it loads or accepts a password.
 */
package app.lock

import android.os.CountDownTimer
import android.util.Log

class PageManager private constructor() {
    /**
     * 0：未锁定
     * 1：已锁定
     */
    private var lockState = 0
    var lockEnabled = false
    var pendingLock = false

    val isLocked: Boolean
        get() = lockState == 1

    fun onAppBackground() {
        Log.d("PageManager", "onAppBackground: $lockState")
        if (lockState == 0) {
            lockTimer.start()
        }
    }

    fun onAppForeground() {
        Log.d("PageManager", "onAppForeground")
        lockTimer.cancel()
    }

    fun cancelPendingLock() {
        pendingLock = false
        lockTimer.cancel()
    }

    fun updateLockState(state: Int) {
        this.lockState = state
        Log.d("PageManager", "updateLockState isLock: ${state == 1}")
    }

    // 1分钟倒计时，每10秒tick一次，结束时若已设置密码则锁定
    private val lockTimer = object : CountDownTimer(60000, 10000) {
        override fun onTick(millisUntilFinished: Long) {
            Log.d("PageManager", "timer onTick: $millisUntilFinished")
        }

        // The password flag is read when the minute ends, not when the timer started, so a
        // password set in the meantime still causes a lock.
        override fun onFinish() {
            Log.d("PageManager", "timer onFinish")
            if (EncryptManager.getInstance().isPasswordSet) {
                lockState = 1
            }
        }
    }

    companion object {
        private val lazyInstance = lazy {
            PageManager()
        }

        @JvmStatic
        fun getInstance(): PageManager {
            return lazyInstance.value
        }
    }

}
