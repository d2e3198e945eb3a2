package com.google.android.appfunctions

import com.android.extensions.appfunctions.ExecuteAppFunctionRequest
import com.android.extensions.appfunctions.ExecuteAppFunctionResponse

/** Stand-in for the AppFunctions library's (not served) request: the function's id and its parameters. */
class AppFunctionRequest(val functionId: String, val parameters: AppFunctionData) {
    override fun toString() = "AppFunctionRequest($functionId)"

    companion object {
        fun fromPlatform(request: ExecuteAppFunctionRequest) =
            AppFunctionRequest(request.functionIdentifier, AppFunctionData(request.parameters))
    }
}

/** Stand-in for the AppFunctions library's (not served) response: the function's result. */
class AppFunctionResponse(val data: AppFunctionData) {
    fun toPlatformResponse() = ExecuteAppFunctionResponse(data.genericDocument, data.extras)
}
