/*
 * Combines application start-up, coroutine scope, DAO, sync state and repository access with
 * Hilt's application-level entry points into one abstract type that a concrete subclass must
 * complete.
 */
package com.transsion.notebook.application;

import app.di.CoroutineScopeProvider;
import app.di.DaoComponent;
import app.di.RepositoryComponent;
import app.di.SyncStateComponent;

public abstract class BaseApplicationComponent implements
        AppInitializer,
        CoroutineScopeProvider,
        DaoComponent,
        SyncStateComponent,
        RepositoryComponent,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
