package app.di;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.notebook.module.database.TodoDao;
import com.transsion.notebook.repository.TodoRepository;

public abstract class SettingsRepositoryProvider implements Provider {
    public static TodoRepository provideSettingsRepository(RepositoryModule instance, TodoDao todoDao) {
        return Preconditions.requireNonNullResult(instance.provideTodoRepository(todoDao));
    }
}
