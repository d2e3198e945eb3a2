/*
 * Obtains a SyncInfoDao from DatabaseModule.provideSyncInfoDao for the given Context and returns
 * it through Preconditions.requireNonNullResult.
 */
package app.di;

import android.content.Context;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.module.database.SyncInfoDao;

public abstract class LabelDaoProvider implements Provider {
    public static SyncInfoDao provideLabelDao(DatabaseModule instance, Context context) {
        return Preconditions.requireNonNullResult(instance.provideSyncInfoDao(context));
    }
}
