/*
 * Connects the platform app-function service to AppFunctionServiceDelegate. onCreate builds the
 * delegate from the module's invoker and inventory and the dispatcher contexts. onExecuteFunction
 * converts each platform request, starts it on the delegate and ties the cancellation signal to
 * the returned job, and onDestroy closes the delegate. Results and errors come back through
 * OutcomeCallback, which converts them to the platform types.
 */
package com.google.android.appfunctions.service

import android.annotation.SuppressLint
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import com.android.extensions.appfunctions.AppFunctionService
import com.android.extensions.appfunctions.ExecuteAppFunctionRequest
import com.android.extensions.appfunctions.ExecuteAppFunctionResponse
import com.google.android.appfunctions.AppFunctionException
import com.google.android.appfunctions.AppFunctionRequest
import com.google.android.appfunctions.AppFunctionResponse
import runtime.AppFunctionsModule
import runtime.DispatcherProvider
import com.android.extensions.appfunctions.AppFunctionException as ExtensionAppFunctionException

@SuppressLint("NewApi")
class MainAppFunctionService : AppFunctionService() {
    /**
     * Assigned in onCreate, so onExecuteFunction and onDestroy depend on onCreate having run
     * first.
     */
    private lateinit var appFunctionServiceDelegate: AppFunctionServiceDelegate

    override fun onCreate() {
        super.onCreate()
        appFunctionServiceDelegate =
            AppFunctionServiceDelegate(
                applicationContext,
                DispatcherProvider.worker,
                DispatcherProvider.main,
                AppFunctionsModule.instance().invoker(),
                AppFunctionsModule.instance().inventory(),
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels all requests still in flight when the service is destroyed.
        appFunctionServiceDelegate.close()
    }

    override fun onExecuteFunction(
        executeAppFunctionRequest: ExecuteAppFunctionRequest,
        callingPackage: String,
        cancellationSignal: CancellationSignal,
        callback: OutcomeReceiver<ExecuteAppFunctionResponse, ExtensionAppFunctionException>,
    ) {
        val job =
            appFunctionServiceDelegate.execute(
                AppFunctionRequest.fromPlatform(executeAppFunctionRequest),
                callingPackage,
                OutcomeCallback(callback),
            )
        // The listener is attached after execute returns. Cancelling a request that is suspended
        // in the delegate makes the delegate report error code 2001 instead of a result.
        cancellationSignal.setOnCancelListener { job.cancel() }
    }

    /**
     * Adapts the delegate's callback types to the platform receiver, converting each response or
     * exception as it passes through.
     */
    private class OutcomeCallback(
        private val receiver: OutcomeReceiver<ExecuteAppFunctionResponse, ExtensionAppFunctionException>
    ) : OutcomeReceiver<AppFunctionResponse, AppFunctionException> {
        override fun onResult(result: AppFunctionResponse) {
            receiver.onResult(result.toPlatformResponse())
        }

        override fun onError(error: AppFunctionException) {
            receiver.onError(error.toPlatformException())
        }
    }
}
