/*
 * Exposes sync settings and counters kept in a Preferences DataStore as typed flows, and writes
 * some of them back through suspend setters. Each flow field wraps the store's shared data stream
 * in a small class that maps every Preferences snapshot to one key's value. When the key has never
 * been written, the class substitutes a fixed default. Writes go through DataStore.edit, and the
 * new value reaches collectors of the matching flow on the store's next emission.
 */
package com.transsion.notebook.module.sync.state

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * All flows and setters read and write the passed-in DataStore, so values written here appear only
 * in flows built over that same instance.
 */
class SyncStateStore(private val dataStore: DataStore<Preferences>) {

    /**
     * These string names are the stored keys; renaming one leaves earlier saved values under the
     * old name, and the flow falls back to its default. The public keys let other code read the
     * same entries straight from the shared store.
     */
    companion object {
        val syncOnlyWifiKey = booleanPreferencesKey("sync_only_wifi")
        val syncSwitchStateKey = intPreferencesKey("sync_switch_state")
        val noteSyncStateKey = intPreferencesKey("note_sync_state")
        private val syncDownKey = stringSetPreferencesKey("sync_down")
        private val syncTimeKey = stringPreferencesKey("sync_time")
        private val syncDownFileKey = stringSetPreferencesKey("sync_down_file")
        val cloudSyncNumKey = intPreferencesKey("cloud_sync_num")
        val localSyncNumKey = intPreferencesKey("local_sync_num")
    }

    val syncOnlyWifiFlow: Flow<Boolean> =
        SyncOnlyWifiFlow(dataStore.data)

    internal class SyncOnlyWifiFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Boolean> {
        // Every upstream snapshot yields one emission, and a change to any key in the store
        // produces a snapshot, so collectors can receive the same value repeatedly. A missing key
        // reads as true.
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect { prefs ->
                collector.emit(prefs[syncOnlyWifiKey] ?: true)
            }
        }
    }

    private val syncSwitchStateFlow: Flow<Int> =
        SyncSwitchStateFlow(dataStore.data)

    internal class SyncSwitchStateFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Int> {
        // An unset switch state is reported as 0.
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect { prefs ->
                collector.emit(prefs[syncSwitchStateKey] ?: 0)
            }
        }
    }

    val localSyncNumFlow: Flow<Int> =
        LocalSyncNumFlow(dataStore.data)

    internal class LocalSyncNumFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect { prefs ->
                collector.emit(prefs[localSyncNumKey] ?: 0)
            }
        }
    }

    val cloudSyncNumFlow: Flow<Int> =
        CloudSyncNumFlow(dataStore.data)

    internal class CloudSyncNumFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect { prefs ->
                collector.emit(prefs[cloudSyncNumKey] ?: 0)
            }
        }
    }

    val noteSyncStateFlow: Flow<Int> =
        NoteSyncStateFlow(dataStore.data)

    internal class NoteSyncStateFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            // A store where setNoteSyncState has never been called emits 10 here.
            upstream.collect { prefs ->
                collector.emit(prefs[noteSyncStateKey] ?: 10)
            }
        }
    }

    private val syncTimeFlow: Flow<String> =
        SyncTimeFlow(dataStore.data)

    internal class SyncTimeFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            // Emits an empty string while no time is stored.
            upstream.collect { prefs ->
                collector.emit(prefs[syncTimeKey] ?: "")
            }
        }
    }

    private val syncDownFlow: Flow<Set<String>> =
        SyncDownFlow(dataStore.data)

    internal class SyncDownFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Set<String>> {
        override suspend fun collect(collector: FlowCollector<Set<String>>) {
            // A missing entry emits an empty set rather than null, so collectors never need a null
            // check.
            upstream.collect { prefs ->
                collector.emit(prefs[syncDownKey] ?: emptySet())
            }
        }
    }

    private val syncDownFileFlow: Flow<Set<String>> =
        SyncDownFileFlow(dataStore.data)

    internal class SyncDownFileFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Set<String>> {
        override suspend fun collect(collector: FlowCollector<Set<String>>) {
            upstream.collect { prefs ->
                collector.emit(prefs[syncDownFileKey] ?: emptySet())
            }
        }
    }

    suspend fun setCloudSyncNum(num: Int) {
        // edit applies the block as one atomic read-modify-write and suspends until the change is
        // persisted; afterwards cloudSyncNumFlow emits num, for example 5 in place of the default
        // 0.
        dataStore.edit { prefs ->
            prefs[cloudSyncNumKey] = num
        }
    }

    suspend fun setLocalSyncNum(num: Int) {
        dataStore.edit { prefs ->
            prefs[localSyncNumKey] = num
        }
    }

    /**
     * Writing false overrides the true default that syncOnlyWifiFlow reports for an unset key.
     */
    suspend fun setSyncOnlyWifi(open: Boolean) {
        dataStore.edit { prefs ->
            prefs[syncOnlyWifiKey] = open
        }
    }

    suspend fun setNoteSyncState(state: Int) {
        dataStore.edit { prefs ->
            prefs[noteSyncStateKey] = state
        }
    }

    /**
     * Any Int is stored as given; no range check is made here.
     */
    suspend fun setSyncSwitchState(state: Int) {
        dataStore.edit { prefs ->
            prefs[syncSwitchStateKey] = state
        }
    }

}
