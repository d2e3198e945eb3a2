package app.di;

import kotlinx.coroutines.CoroutineScope;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.intelligent.AiBgRepository;
import com.transsion.notebook.module.database.ConfigDao;
import com.transsion.notebook.module.database.SyncFileDao;
import com.transsion.notebook.module.database.SyncInfoDao;
import com.transsion.notebook.module.database.SyncUuidMapDao;
import com.transsion.notebook.repository.NoteRepository;
import com.transsion.notebook.repository.SyncRepository;
import com.transsion.notebook.repository.TodoRepository;

/**
 * Builds the SyncRepository through RepositoryModule from the scope, three repositories and four
 * DAOs, forwarded in their given order. This signature has to change together with the module
 * method's parameter list.
 */
public abstract class SyncRepositoryProvider implements Provider {
    public static SyncRepository provideSyncRepository(RepositoryModule instance, CoroutineScope scope, NoteRepository noteRepository, TodoRepository todoRepository, AiBgRepository aiBgRepository, ConfigDao configDao, SyncInfoDao syncDao, SyncUuidMapDao syncUuidMapDao, SyncFileDao fileDao) {
        return Preconditions.requireNonNullResult(instance.provideSyncRepository(scope, noteRepository, todoRepository, aiBgRepository, configDao, syncDao, syncUuidMapDao, fileDao));
    }
}
