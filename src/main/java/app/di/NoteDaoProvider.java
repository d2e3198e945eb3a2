/*
 * Obtains a ConfigDao from DatabaseModule.provideConfigDao for the given Context and returns it
 * through Preconditions.requireNonNullResult.
 */
package app.di;

import android.content.Context;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.module.database.ConfigDao;

public abstract class NoteDaoProvider implements Provider {
    public static ConfigDao provideNoteDao(DatabaseModule instance, Context context) {
        return Preconditions.requireNonNullResult(instance.provideConfigDao(context));
    }
}
