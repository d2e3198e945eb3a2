/*
 * Builds two independent scopes on the given dispatcher. Each SupervisorJob keeps one failing
 * child from cancelling its siblings, and cancelling one scope leaves the other running.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class CoroutineScopeModule {

    fun provideDataScope(defaultDispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + defaultDispatcher)

    fun provideDataRepositoryScope(defaultDispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + defaultDispatcher)
}
