/*
 * Obtains a SyncFileDao from DatabaseModule.provideFileDao for the given Context and returns it
 * through Preconditions.requireNonNullResult.
 */
package app.di;

import android.content.Context;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.module.database.SyncFileDao;

public abstract class FolderDaoProvider implements Provider {
    public static SyncFileDao provideFolderDao(DatabaseModule instance, Context context) {
        return Preconditions.requireNonNullResult(instance.provideFileDao(context));
    }
}
