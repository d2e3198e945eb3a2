package com.android.extensions.appfunctions

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.CancellationSignal
import android.os.IBinder
import android.os.OutcomeReceiver

/**
 * Stand-in for the platform's app-function service (the AppFunctions extension library is not
 * served): the system binds a service declared for SERVICE_INTERFACE and guarded by
 * BIND_APP_FUNCTION_SERVICE, and hands each request it is sent to onExecuteFunction.
 */
abstract class AppFunctionService : Service() {
    /** What the system holds once it has bound the service. */
    inner class Connection : Binder() {
        fun executeAppFunction(
            request: ExecuteAppFunctionRequest,
            callingPackage: String,
            cancellationSignal: CancellationSignal,
            callback: OutcomeReceiver<ExecuteAppFunctionResponse, AppFunctionException>,
        ) = onExecuteFunction(request, callingPackage, cancellationSignal, callback)
    }

    override fun onBind(intent: Intent?): IBinder? =
        if (intent?.action == SERVICE_INTERFACE) Connection() else null

    abstract fun onExecuteFunction(
        request: ExecuteAppFunctionRequest,
        callingPackage: String,
        cancellationSignal: CancellationSignal,
        callback: OutcomeReceiver<ExecuteAppFunctionResponse, AppFunctionException>,
    )

    companion object {
        const val SERVICE_INTERFACE = "android.app.appfunctions.AppFunctionService"
        const val BIND_APP_FUNCTION_SERVICE = "android.permission.BIND_APP_FUNCTION_SERVICE"
    }
}
