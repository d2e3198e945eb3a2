/*
 * Builds a CoroutineScope by passing the given dispatcher to
 * CoroutineScopeModule.provideDataRepositoryScope, returning it through
 * Preconditions.requireNonNullResult; CoroutineScopeProvider2 uses provideDataScope instead.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import app.inject.Preconditions;
import app.inject.Provider;

public abstract class SyncScopeProvider implements Provider {
    public static CoroutineScope provideSyncScope(CoroutineScopeModule instance, CoroutineDispatcher dispatcher) {
        return Preconditions.requireNonNullResult(instance.provideDataRepositoryScope(dispatcher));
    }
}
