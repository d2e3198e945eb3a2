/*
 * Builds a FileRepository over the given SyncFileDao via RepositoryModule.provideFileRepository
 * and returns it through Preconditions.requireNonNullResult; that DAO is the type
 * FolderDaoProvider yields.
 */
package app.di;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.module.database.SyncFileDao;
import com.transsion.notebook.repository.FileRepository;

public abstract class RepositoryProvider implements Provider {
    public static FileRepository provideRepository(RepositoryModule instance, SyncFileDao fileDao) {
        return Preconditions.requireNonNullResult(instance.provideFileRepository(fileDao));
    }
}
