/*
 * Obtains a FolderDao from DatabaseModule.provideFolderDao for the given Context and returns it
 * through Preconditions.requireNonNullResult.
 */
package app.di;

import android.content.Context;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.module.database.FolderDao;

public abstract class TagDaoProvider implements Provider {
    public static FolderDao provideTagDao(DatabaseModule instance, Context context) {
        return Preconditions.requireNonNullResult(instance.provideFolderDao(context));
    }
}
