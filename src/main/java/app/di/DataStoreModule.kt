/*
 * Returns the Context.dataStore extension, so callers share the preferences store named
 * data_store.
 */
package app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class DataStoreModule {
    fun provideDataStore(context: Context): DataStore<Preferences> = context.dataStore
}
