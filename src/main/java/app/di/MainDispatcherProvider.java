/*
 * Returns the Kotlin main dispatcher, read from CoroutineDispatchers as Dispatchers.Main, through
 * Preconditions.requireNonNullResult; no module instance is needed.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;

import app.inject.Preconditions;
import app.inject.Provider;

public abstract class MainDispatcherProvider implements Provider {
    public static CoroutineDispatcher provideMainDispatcher() {
        return Preconditions.requireNonNullResult(CoroutineDispatchers.INSTANCE.getMain());
    }
}
