/*
 * Builds the HTTP service manager from the header config and the error logger, then obtains the
 * BgApi interface from it.
 */
package app.di

import app.notes.network.ApiHeaderConfig
import app.notes.network.NetworkErrorLogger
import com.transsion.component.network.ApiServiceManager
import com.transsion.notebook.repository.remote.BgApi

class NetworkModule {

    fun provideHttpService(httpConfig: ApiHeaderConfig, networkExceptionHandler: NetworkErrorLogger) =
        ApiServiceManager(httpConfig, networkExceptionHandler)

    //获取网络接口
    fun provideNotebookApi(httpService: ApiServiceManager): BgApi {
        // The as cast throws ClassCastException if getService returns anything else.
        return httpService.getService(BgApi::class.java) as BgApi
    }
}
