/*
 * Tracks whether the device's default network offers internet over Wi-Fi or over
 * cellular/ethernet, storing the result as flags on one shared NetworkState object and publishing
 * that object through a replaying shared flow. setActive registers or unregisters a
 * default-network callback. Each onAvailable, onLost or isActive call launches checkActiveNetwork
 * in the injected scope. That check waits briefly, then, under a mutex, reads the active network
 * and its capabilities and rewrites the flags. An emission happens only when the flags end up
 * different from their value before the check.
 */
package com.transsion.notebook.module.sync.state

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import com.transsion.notebook.application.NotePadApplication
import app.di.CoroutineScopeProvider
import feature.flags.FeatureFlags
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class NetworkStateMonitor : SyncState<NetworkState> {

    companion object {
        private const val TAG: String = "ConnectivityCheck"
        private const val DELAY: Long = 100L
    }

    private val scope: CoroutineScope by lazy {
        createScope()
    }

    private fun createScope(): CoroutineScope =
        EntryPointAccessors.fromApplication(NotePadApplication.getApplication(), CoroutineScopeProvider::class.java).scope

    /**
     * The single instance whose flags every check mutates; each emission hands collectors this
     * same object, so collectors holding it also see later changes to its flags.
     */
    private val netState: NetworkState = NetworkState
        .NoNetState

    /**
     * Replay of 1 gives new collectors the last emitted state; unlike a state flow, a shared flow
     * emits the same reference again, so each change reaches collectors.
     */
    private val stateFlow = MutableSharedFlow<NetworkState>(replay = 1)

    /**
     * Serializes checks launched concurrently from the callbacks and isActive, since they all read
     * and write the same flags.
     */
    private val checkMutex = Mutex()

    private val connectivityManager: ConnectivityManager by lazy {
        createConnectivityManager()
    }

    private fun createConnectivityManager(): ConnectivityManager {
        val con = NotePadApplication.getApplication().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        return con
    }

    private suspend fun checkActiveNetwork(): Boolean {
        // The delay runs outside the lock, so several quick callbacks each wait and then take
        // turns.
        delay(DELAY)
        checkMutex.withLock {
        val network = connectivityManager.activeNetwork
        Log.d(TAG, "checkActiveNetWork : $network")

        // With no active network, both Wlan and Data are cleared, and an emission happens only if
        // one of them was set.
        if (network == null) {
            updateNetStates(
                false,
                arrayOf(
                    NetworkState.WlanState, NetworkState.DataState,
                ),
                true,
            )
            return false
        }

        val capabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(
            network,
        )
        // Null capabilities leave the flags untouched and emit nothing.
        if (capabilities != null) {
            checkCapabilities(capabilities)
        }
        }

        return false
    }

    /**
     * Compares against the flags from before clearing, so staying on Wi-Fi goes Wlan to 0 to Wlan
     * and emits nothing, while moving from Wi-Fi to cellular goes Wlan to 0 to Data and emits
     * once.
     */
    private suspend fun checkCapabilities(capabilities: NetworkCapabilities) {
        val temp = netState.flags
        clearNetState()

        // Without the internet capability no flag is set, so if a flag was set before, 0 is
        // emitted; Wi-Fi wins when Wi-Fi and cellular or ethernet are both reported.
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
            ) {
                // emit is false because the add is measured against the cleared value and would
                // count an unchanged state as a change; checkCapabilities emits after its own
                // comparison instead.
                updateNetStates(
                    true,
                    arrayOf(NetworkState.WlanState),
                    false,
                )
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                updateNetStates(true, arrayOf(NetworkState.DataState), false)
            }
        }

        Log.d(TAG, "temp=$temp state=${netState.flags}")

        if (temp == netState.flags) {
            return
        }

        emitNetState()
    }

    private fun clearNetState() {
        netState.flags = 0
    }

    private suspend fun emitNetState() {
        withContext(Dispatchers.Default) {
            stateFlow.emit(netState)
        }
    }

    /**
     * On Dispatchers.Default, adds each given state (skipping ones already present) or removes it,
     * then emits only when emit is true and the flags actually changed.
     */
    private suspend fun updateNetStates(
        enabled: Boolean,
        state: Array<NetworkState>,
        emit: Boolean,
    ) {
        withContext(Dispatchers.Default) {
            val temp = netState.flags

            state.forEach {
                if (enabled) {
                    if (!netState.contains(it)) {
                        netState.add(it)
                    }
                } else {
                    netState.remove(it)
                }
            }

            if (temp == netState.flags) {
                return@withContext
            }

            if (emit) {
                stateFlow.emit(netState)
            }
        }
    }

    /**
     * Both callbacks ignore the given network and re-read the active one, so each check reflects
     * whatever network is the default when it runs.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                scope.launch {
                    checkActiveNetwork()
                }
            }

            override fun onLost(network: Network) {
                scope.launch {
                    checkActiveNetwork()
                }
            }
        }

    private fun registerNetworkCallback() {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    private fun unregisterNetworkCallback() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Always returns true immediately; the launched check updates the flow later and does not
     * affect this result.
     */
    override fun isActive(): Boolean {
        scope.launch {
            checkActiveNetwork()
        }
        return true
    }

    /**
     * Does nothing while cloud server support is off. Calls must alternate between true and false,
     * because ConnectivityManager throws when the same callback is registered twice or is
     * unregistered while not registered.
     */
    override fun setActive(active: Boolean) {
        if (!FeatureFlags.cloudServerSupported) {
            return
        }

        if (active) {
            registerNetworkCallback()
        } else {
            unregisterNetworkCallback()
        }
    }

    override fun getFlow(): SharedFlow<NetworkState> = stateFlow
}
