/*
 * Builds the BgApi by passing an ApiServiceManager, such as the one NetworkClientProvider returns,
 * to NetworkModule.provideNotebookApi, then returns it through Preconditions.requireNonNullResult.
 */
package app.di;

import app.inject.Preconditions;
import app.inject.Provider;

import com.transsion.component.network.ApiServiceManager;
import com.transsion.notebook.repository.remote.BgApi;

public abstract class RemoteRepositoryProvider implements Provider {
    public static BgApi provideRemoteRepository(NetworkModule instance, ApiServiceManager service) {
        return Preconditions.requireNonNullResult(instance.provideNotebookApi(service));
    }
}
