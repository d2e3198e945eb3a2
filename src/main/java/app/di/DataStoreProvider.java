/*
 * Gets the DataStore built by DataStoreModule for the given Context and returns it through
 * Preconditions.requireNonNullResult.
 */
package app.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import app.inject.Preconditions;
import app.inject.Provider;

public abstract class DataStoreProvider implements Provider {
    public static DataStore provideDataStore(DataStoreModule instance, Context context) {
        return Preconditions.requireNonNullResult(instance.provideDataStore(context));
    }
}
