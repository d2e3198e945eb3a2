/*
 * Tracks the device's default network and tells registered listeners when its kind changes among
 * none, mobile and Wi-Fi. After init creates a main-looper Handler and registers the
 * default-network callback, capability and loss events feed postNetworkType. postNetworkType drops
 * repeats of the last reported type and posts one listener pass to the main thread, cancelling any
 * pass still pending. A broadcast receiver path does the same from connectivity broadcasts,
 * probing the network on an IO coroutine when the active network is not validated. getNetworkType
 * and isNetworkAvailable read the current state directly.
 */
package com.transsion.lib_common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.IntDef

import java.io.InputStream
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NetworkManager(private val context: Context) {
    /**
     * Invoked on the main looper with one of the NetworkType constants, once per change of the
     * reported type.
     */
    fun interface OnNetworkChangeListener {
        fun networkChange(@NetworkType networkType: Int)
    }

    /**
     * Held in registration order; registerNetworkChangeListener refuses duplicates.
     */
    private val mNetworkChangeListeners = arrayListOf<OnNetworkChangeListener>()
    private val mNetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            nc: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, nc)
            // Only validated networks are classified here, so unvalidated capability updates
            // report nothing and loss arrives through onLost. Wi-Fi Aware counts as Wi-Fi and
            // Ethernet counts as mobile.
            if (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                when {
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> {
                        postNetworkType(NETWORK_TYPE_WIFI)
                    }

                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        postNetworkType(NETWORK_TYPE_MOBILE)
                    }

                    else -> {
                        postNetworkType(NETWORK_TYPE_NONE)
                    }
                }
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // mLastNetworkType becomes NONE at once. If a validated capability change arrives
            // within the delay, postNetworkType cancels this pending NONE pass and posts the new
            // type instead.
            postNetworkType(NETWORK_TYPE_NONE, 1000) //切换网络无网情况可能出现一些意外情况，延时1s上报
        }
    }
    /**
     * Null until init runs; before that, postNetworkType still updates mLastNetworkType but posts
     * nothing.
     */
    private var mHandler: Handler? = null
    /**
     * The most recently posted listener pass, kept so a newer type can cancel it if it has not run
     * yet.
     */
    private var mPostRunnable: Runnable? = null
    /**
     * Starts at NONE, so a first report of NONE is swallowed as a repeat.
     */
    private var mLastNetworkType = NETWORK_TYPE_NONE
    private val mNetworkReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                // A validated active network is reported directly. Otherwise isOnline may block
                // for about five seconds of retries, which is why it runs on an IO coroutine,
                // before the current type or NONE is reported.
                if (isNetworkAvailable()) {
                    postNetworkType(getNetworkType())
                } else {
                    //此时有网络，但网络没验证通过上面的逻辑就会false，继续试探网络
                    CoroutineScope(Dispatchers.IO).launch {
                        if (isOnline()) {
                            postNetworkType(getNetworkType())
                        } else {
                            postNetworkType(NETWORK_TYPE_NONE)
                        }
                    }
                }
            }
        }

    }

    /**
     * Tries to open a stream to the probe URL up to MAX_NETWORK_DETECTION_COUNT times and stops at
     * the first success. Each failure sleeps 1s, so an offline device costs five attempts plus
     * about 5s of sleep before returning false.
     */
    private fun isOnline(): Boolean {
        var mIsOnline = false
        var count = 0
        var urlConnection: InputStream? = null
        while (count < MAX_NETWORK_DETECTION_COUNT) {
            count++
            try {
                val url = URL("https://connectivity-check.example")
                urlConnection = url.openStream()
                mIsOnline = true
            } catch (e: Exception) {
                //每次沉睡1s
                runCatching { Thread.sleep(1000) }
                mIsOnline = false
            } finally {
                // Opening the stream is the whole probe; no data is read before it is closed.
                urlConnection?.close()
            }
            if (mIsOnline) {
                break
            }
        }

        return mIsOnline
    }

    /**
     * delay 0 posts at once and a positive delay uses postDelayed, for example onLost's 1000 ms.
     * An unchanged type returns before touching the handler, so a pending pass for it is left
     * alone.
     */
    private fun postNetworkType(networkType: Int, delay: Long = 0) {
        // 网络类型没有变化时不做任何处理
        if (mLastNetworkType == networkType) {
            return
        }

        mLastNetworkType = networkType

        // Only the latest pass can be cancelled, since each new post replaces mPostRunnable.
        mPostRunnable?.let {
            mHandler?.removeCallbacks(it)
        }
        val runnable = Runnable {
            // Iterates a copy, so a listener may register or unregister inside its callback
            // without a ConcurrentModificationException.
            mNetworkChangeListeners.toList().forEach {
                it.networkChange(networkType)
            }
        }
        if (delay <= 0) {
            mHandler?.post(runnable)
        } else {
            mHandler?.postDelayed(runnable, delay)
        }
        mPostRunnable = runnable
    }

    /**
     * Must run before any report can be delivered. The default-network callback follows whichever
     * network the system treats as default, and it is also invoked with that network's current
     * state on registration.
     */
    fun init() {
        mHandler = Handler(Looper.getMainLooper())
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerDefaultNetworkCallback(mNetworkCallback)
    }

    /**
     * True only when the active network has both VALIDATED and INTERNET. No active network, no
     * capabilities or an exception all give false.
     */
    fun isNetworkAvailable(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            cm.activeNetwork?.let {
                cm.getNetworkCapabilities(it)?.let { nc ->
                    if (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    ) {
                        return true
                    }
                }
                return false
            }
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }

        return false
    }

    companion object {
        /**
         * flag = false: the values are exclusive choices, not combinable bits.
         */
        @IntDef(flag = false, value = [NETWORK_TYPE_NONE, NETWORK_TYPE_MOBILE, NETWORK_TYPE_WIFI])
        @Retention(AnnotationRetention.RUNTIME)
        annotation class NetworkType

        const val NETWORK_TYPE_NONE = 0
        const val NETWORK_TYPE_MOBILE = 1
        const val NETWORK_TYPE_WIFI = 2
        private const val TAG = "NetworkManager"

        /**
         * 尝试最大链接次数
         */
        private const val MAX_NETWORK_DETECTION_COUNT = 5
    }

    /**
     * Classifies by transport alone without checking validation. Cellular is tested before Wi-Fi,
     * and Ethernet or any other transport gives NONE.
     */
    @NetworkType
    fun getNetworkType(): Int {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            val network = connectivityManager.activeNetwork ?: return NETWORK_TYPE_NONE
            val capabilities =
                connectivityManager.getNetworkCapabilities(network) ?: return NETWORK_TYPE_NONE
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return NETWORK_TYPE_MOBILE
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NETWORK_TYPE_WIFI
            }
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
        return NETWORK_TYPE_NONE
    }

    /**
     * contains compares with equals, so registering the same listener twice keeps one entry.
     */
    fun registerNetworkChangeListener(listener: OnNetworkChangeListener) {
        if (!mNetworkChangeListeners.contains(listener)) {
            mNetworkChangeListeners.add(listener)
        }
    }

    fun unregisterNetworkChangeListener(listener: OnNetworkChangeListener) {
        mNetworkChangeListeners.remove(listener)
    }
}
