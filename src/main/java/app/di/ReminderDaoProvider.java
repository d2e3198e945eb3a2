/*
 * Obtains a SyncUuidMapDao from DatabaseModule.provideLocalIdMapDao for the given Context and
 * returns it through Preconditions.requireNonNullResult; SyncRepositoryProvider consumes this
 * type.
 */
package app.di;

import android.content.Context;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.module.database.SyncUuidMapDao;

public abstract class ReminderDaoProvider implements Provider {
    public static SyncUuidMapDao provideReminderDao(DatabaseModule instance, Context context) {
        return Preconditions.requireNonNullResult(instance.provideLocalIdMapDao(context));
    }
}
