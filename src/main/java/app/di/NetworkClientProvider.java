/*
 * Builds the ApiServiceManager by passing the header config and error logger to
 * NetworkModule.provideHttpService, returning it through Preconditions.requireNonNullResult;
 * RemoteRepositoryProvider takes this manager as its input.
 */
package app.di;

import app.inject.Preconditions;
import app.inject.Provider;
import app.notes.network.ApiHeaderConfig;
import app.notes.network.NetworkErrorLogger;

import com.transsion.component.network.ApiServiceManager;

public abstract class NetworkClientProvider implements Provider {
    public static ApiServiceManager provideNetworkClient(NetworkModule instance, ApiHeaderConfig headerConfig, NetworkErrorLogger logger) {
        return Preconditions.requireNonNullResult(instance.provideHttpService(headerConfig, logger));
    }
}
