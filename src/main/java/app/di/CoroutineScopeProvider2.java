/*
 * Builds a CoroutineScope by handing the given dispatcher to
 * CoroutineScopeModule.provideDataScope, then returns it through
 * Preconditions.requireNonNullResult.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import app.inject.Preconditions;
import app.inject.Provider;

public abstract class CoroutineScopeProvider2 implements Provider {
    public static CoroutineScope provideCoroutineScope(CoroutineScopeModule instance, CoroutineDispatcher dispatcher) {
        return Preconditions.requireNonNullResult(instance.provideDataScope(dispatcher));
    }
}
