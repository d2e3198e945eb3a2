/*
 * Keeps a process-wide flag for whether a default network is available and tells listeners when
 * that flag flips. registerNetworkCallback seeds the flag from the active network info, then
 * registers the callback for changes to the default network. onAvailable and onLost notify
 * listeners only on a transition, then update the flag. unregisterNetworkCallback3 removes the
 * callback, drops it permanently and clears the listeners.
 */
package com.transsion.notebook.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log

object NetworkMonitor {
    private val TAG = "NetworkManager"
    /**
     * Stays true until registerNetworkCallback seeds it or setNetworkAvailable overwrites it.
     */
    private var networkAvailable: Boolean = true

    private val listeners: MutableSet<NetworkStateListener> = mutableSetOf()
    private var networkCallback: ConnectivityManager.NetworkCallback? = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Notifies only on a false-to-true change, so repeated onAvailable calls fire
            // listeners once; the flag is checked before it is updated.
            if (!getNetworkAvailable()) {
                listeners.forEach { it.onNetworkConnected() }
            }
            networkAvailable = true
            Log.d(TAG, "onAvailable")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            if (getNetworkAvailable()) {
                listeners.forEach { it.onNetworkDisconnected() }
            }
            networkAvailable = false
            Log.d(TAG, "onLost")
        }
    }

    // Receives network state changes
    interface NetworkStateListener {
        fun onNetworkConnected()

        fun onNetworkDisconnected()
    }

    fun getNetworkAvailable(): Boolean {
        return networkAvailable
    }

    /**
     * Reports disconnected only when both the cached flag and NetworkUtils2's own check say there
     * is no network.
     */
    fun isNetworkDisconnected(context: Context): Boolean =
        !networkAvailable && !NetworkUtils2.isNetworkAvailable(context)

    fun registerNetworkCallback(context: Context) {
        networkCallback?.let {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isDefaultNetworkActive =
                connectivityManager.activeNetworkInfo?.isAvailable ?: false
            networkAvailable = isDefaultNetworkActive
            Log.d(TAG, "isDefaultNetworkActive: $isDefaultNetworkActive")
            connectivityManager.registerDefaultNetworkCallback(it)
        }
    }

    fun setNetworkAvailable(lastNetworkAvailable: Boolean) {
        networkAvailable = lastNetworkAvailable
    }

    fun unregisterNetworkCallback3(context: Context) {
        networkCallback?.let {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(it)
        }
        // With the callback nulled, a later registerNetworkCallback skips its whole body, so
        // monitoring cannot restart.
        networkCallback = null
        listeners.clear()
    }
}
