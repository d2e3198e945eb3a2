/*
 * Builds an AiBgRepository by passing the remote data source and the AiBgDao to
 * RepositoryModule.provideAiBgRepository, and returns it through
 * Preconditions.requireNonNullResult.
 */
package app.di;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.intelligent.AiBgRepository;
import com.transsion.notebook.module.database.AiBgDao;
import com.transsion.notebook.repository.remote.RemoteDataSource;

public abstract class IntelligentEditorProvider implements Provider {
    public static AiBgRepository provideIntelligentEditor(RepositoryModule instance, RemoteDataSource remoteDataSource, AiBgDao aiBgDao) {
        return Preconditions.requireNonNullResult(instance.provideAiBgRepository(remoteDataSource, aiBgDao));
    }
}
