package androidx.appsearch.localstorage;

import android.content.Context;

import androidx.appsearch.app.AppSearchSession;
import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for androidx.appsearch's local storage (the library is not served): opens the session
 * of a named database; sessions of one name share their documents within the process.
 */
public final class LocalStorage {
    private static final Map<String, AppSearchSession> DATABASES = new HashMap<>();

    private LocalStorage() {
    }

    public static ListenableFuture<AppSearchSession> createSearchSessionAsync(SearchContext context) {
        ResolvableFuture<AppSearchSession> future = ResolvableFuture.create();
        synchronized (DATABASES) {
            AppSearchSession session = DATABASES.get(context.getDatabaseName());
            if (session == null) {
                session = new AppSearchSession();
                DATABASES.put(context.getDatabaseName(), session);
            }
            future.set(session);
        }
        return future;
    }

    public static final class SearchContext {
        private final String databaseName;

        private SearchContext(String databaseName) {
            this.databaseName = databaseName;
        }

        public String getDatabaseName() {
            return databaseName;
        }

        public static final class Builder {
            private final String databaseName;

            /**
             * The Context is ignored. The library keeps each database in the app's files on disk,
             * while here it lives only in this process's memory.
             */
            public Builder(Context context, String databaseName) {
                this.databaseName = databaseName;
            }

            public SearchContext build() {
                return new SearchContext(databaseName);
            }
        }
    }
}
