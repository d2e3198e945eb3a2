package com.transsion.notebook.application;

import app.di.CoroutineScopeProvider;
import app.di.DaoComponent;
import app.di.RepositoryComponent;
import app.di.SyncStateComponent;

/**
 * Declares no members. Its contract is the initializer, scope, DAO, sync-state and repository
 * interfaces listed.
 */
public abstract class BaseApplicationComponent implements
        AppInitializer,
        CoroutineScopeProvider,
        DaoComponent,
        SyncStateComponent,
        RepositoryComponent,
        xd.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.b_3,
        ce.a_2 {
}
