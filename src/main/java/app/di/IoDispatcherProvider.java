/*
 * Returns the Kotlin IO dispatcher, read from CoroutineDispatchers as Dispatchers.IO, through
 * Preconditions.requireNonNullResult; no module instance is needed.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;

import app.inject.Preconditions;
import app.inject.Provider;

public abstract class IoDispatcherProvider implements Provider {
    public static CoroutineDispatcher provideIoDispatcher() {
        return Preconditions.requireNonNullResult(CoroutineDispatchers.INSTANCE.getIo());
    }
}
