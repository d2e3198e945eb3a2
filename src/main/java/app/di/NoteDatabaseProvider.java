/*
 * Obtains an AiBgDao from DatabaseModule.provideAiBgDao for the given Context and returns it
 * through Preconditions.requireNonNullResult.
 */
package app.di;

import android.content.Context;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.module.database.AiBgDao;

public abstract class NoteDatabaseProvider implements Provider {
    public static AiBgDao provideNoteDatabase(DatabaseModule instance, Context context) {
        return Preconditions.requireNonNullResult(instance.provideAiBgDao(context));
    }
}
