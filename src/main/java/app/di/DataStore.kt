package app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * DataStore相关
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore("data_store")
