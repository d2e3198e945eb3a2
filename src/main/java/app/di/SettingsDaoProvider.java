package app.di;

import android.content.Context;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.module.database.TodoDao;

public abstract class SettingsDaoProvider implements Provider {
    public static TodoDao provideSettingsDao(DatabaseModule instance, Context context) {
        return Preconditions.requireNonNullResult(instance.provideTodoDao(context));
    }
}
