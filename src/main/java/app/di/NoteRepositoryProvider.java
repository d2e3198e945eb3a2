/*
 * Assembles the NoteRepository from the NoteDao, FolderDao and SyncInfoDao, the AiBgRepository and
 * a CoroutineScope, forwarding all five in the same order to
 * RepositoryModule.provideNoteRepository and returning the result through
 * Preconditions.requireNonNullResult. The resulting repository is one of the inputs
 * SyncRepositoryProvider needs.
 */
package app.di;

import kotlinx.coroutines.CoroutineScope;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.intelligent.AiBgRepository;
import com.transsion.notebook.module.database.FolderDao;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.SyncInfoDao;
import com.transsion.notebook.repository.NoteRepository;

public abstract class NoteRepositoryProvider implements Provider {
    public static NoteRepository provideNoteRepository(RepositoryModule instance, NoteDao noteDao, FolderDao folderDao, SyncInfoDao syncInfoDao, AiBgRepository aiRepository, CoroutineScope scope) {
        return Preconditions.requireNonNullResult(instance.provideNoteRepository(noteDao, folderDao, syncInfoDao, aiRepository, scope));
    }
}
