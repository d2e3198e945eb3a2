/*
 * Runs app function requests on a worker coroutine scope and reports each outcome to an
 * OutcomeReceiver. execute looks up the function's metadata by id, reads each declared parameter
 * out of the request data, invokes the function on the main coroutine context, and wraps the
 * return value back into AppFunctionData. The require checks on parameters and results throw
 * IllegalArgumentException, which execute turns into an error callback, as it does for the other
 * caught failures. All launched coroutines are children of one SupervisorJob, so one failing
 * request does not cancel its siblings, and close cancels them all.
 */
package com.google.android.appfunctions.service

import android.content.Context
import android.os.OutcomeReceiver
import android.util.Log
import app.functions.createReturnDocument
import app.functions.fromReturnValue
import app.functions.getSingleProperty
import app.functions.readPropertyList
import com.google.android.appfunctions.AppFunctionMetadata
import com.google.android.appfunctions.AppFunctionParameterMetadata
import com.google.android.appfunctions.internal.AppFunctionInventory
import com.google.android.appfunctions.internal.AppFunctionInvoker
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.AppFunctionData
import com.google.android.appfunctions.AppFunctionException
import com.google.android.appfunctions.AppFunctionRequest
import com.google.android.appfunctions.AppFunctionResponse
import runtime.CallerExecutionScope
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Service delegate for [MainAppFunctionService]. */
class AppFunctionServiceDelegate(
    context: Context,
    workerCoroutineContext: CoroutineContext,
    private val mainCoroutineContext: CoroutineContext,
    private val appFunctionInvoker: AppFunctionInvoker,
    private val appFunctionInventory: AppFunctionInventory
) {
    /**
     * Parent of every coroutine launched by execute; as a SupervisorJob it does not cancel other
     * children when one child fails, and close cancels it along with all running children.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(workerCoroutineContext + job)
    private val appContext = context.applicationContext
    /**
     * Built on first lookup rather than at construction, so the inventory is read when the first
     * request arrives, not when the delegate is created.
     */
    private val functionMap by lazy { buildFunctionMap() }

    /**
     * Returns null for an id that is not in the inventory, which execute reports as error code
     * 1001.
     */
    private fun getMetadata(request: AppFunctionRequest): AppFunctionMetadata? {
        return functionMap[request.functionId]
    }

    private fun buildFunctionMap(): Map<String, AppFunctionMetadata> {
        return buildMap {
            // Keys entries by each metadata's own id rather than by the inventory map's keys; if
            // two entries share an id, the later one in iteration order replaces the earlier one.
            for (metadata in appFunctionInventory.getFunctionMetadata().values) {
                put(metadata.id, metadata)
            }
        }
    }

    /**
     * Executes an app function according to the given [request].
     *
     * @param request The app function request.
     * @param callingPackageName The package name of the caller application.
     * @param callback A callback to handle the successful or failed result of function execution.
     * @return A [Job] object which represent the ongoing work.
     */
    fun execute(
        request: AppFunctionRequest,
        callingPackageName: String,
        callback: OutcomeReceiver<AppFunctionResponse, AppFunctionException>
    ): Job {
        return scope.launch {
            try {
                val metadata = getMetadata(request)
                if (metadata == null) {
                    Log.w(TAG, "${request.functionId} is not available.")
                    callback.onError(
                        AppFunctionException(
                            1001,
                            "${request.functionId} is not available"
                        )
                    )
                    // Ends the coroutine here, so for an unknown id no parameters are read and
                    // nothing is invoked.
                    return@launch
                }

                // Parameters are read and validated before invocation, so a null for a
                // non-nullable parameter throws IllegalArgumentException and the function is never
                // called.
                val paramList = buildParameterMap(request, metadata)
                val response = invokeFunctionInternal(request, callingPackageName, metadata, paramList)
                callback.onResult(response)
            } catch (ce: CancellationException) {
                callback.onError(
                    AppFunctionException(
                        2001,
                        ce.message
                    )
                )
            } catch (e: AppFunctionException) {
                // The callback gets a new exception built from only the caught one's code and
                // message.
                Log.w(TAG, "AppFunction invocation exception: $request", e)
                callback.onError(AppFunctionException(e.errorCode, e.errorMessage))
            } catch (iae: IllegalArgumentException) {
                // Thrown by the require checks in the validate methods, among others, and reported
                // with the same code 1001 as an unknown function.
                Log.w(TAG, "Invalid request: $request", iae)
                callback.onError(
                    AppFunctionException(
                        1001,
                        iae.message
                    )
                )
            } catch (t: Throwable) {
                // Any other failure, errors included, is logged and reported as code 3000 with the
                // throwable's message, which may be null.
                Log.w(TAG, "Something went wrong when processing request $request", t)
                callback.onError(
                    AppFunctionException(
                        3000,
                        t.message
                    )
                )
            }
        }
    }

    /**
     * Cancels every request still running. A request suspended in withContext then throws
     * CancellationException and is reported through the 2001 branch of execute.
     */
    fun close() {
        job.cancel()
    }

    private suspend fun invokeFunctionInternal(
        request: AppFunctionRequest,
        callingPackageName: String,
        metadata: AppFunctionMetadata,
        paramList: Map<String, Any?>
    ): AppFunctionResponse {
        // The invoker runs on mainCoroutineContext. Wrapping the result happens after withContext
        // returns, which is back on the scope's worker context.
        val result =
            withContext(mainCoroutineContext) {
                appFunctionInvoker.invoke(
                    createCaller(appContext, callingPackageName),
                    request.functionId,
                    paramList
                )
            }

        return AppFunctionResponse(wrapResult(metadata, result))
    }

    private fun createCaller(context: Context, callingPackageName: String): AppFunctionContext {
        return CallerExecutionScope(context, callingPackageName)
    }

    /**
     * The map is keyed by each parameter's name, while values are read from the request by the
     * parameter's id. There is one entry per declared parameter, so keys in the request that the
     * metadata does not declare are never read.
     */
    private fun buildParameterMap(
        request: AppFunctionRequest,
        metadata: AppFunctionMetadata
    ): Map<String, Any?> {
        return buildMap {
            for (parameterMetadata in metadata.parameters) {
                put(
                    parameterMetadata.name,
                    resolveParameter(parameterMetadata, request.parameters)
                )
            }
        }
    }

    private fun resolveParameter(
        parameterMetadata: AppFunctionParameterMetadata,
        parameters: AppFunctionData,
    ): Any? {
        // Resolved first so that document-typed values can be read into that class; it is null for
        // other data types and for class names that cannot be loaded.
        val documentClass = getDocumentClass(parameterMetadata)
        // List parameters are read as a property list and all others as a single property; both
        // use the declared data type.
        return if (parameterMetadata.parameterType.isList) {
            parameters
                .readPropertyList(
                    parameterMetadata.id,
                    parameterMetadata.parameterType.dataType,
                    documentClass
                )
        } else {
            parameters.getSingleProperty(
                parameterMetadata.id,
                parameterMetadata.parameterType.dataType,
                documentClass
            )
        }.also {
            // Validated before returning, so a null for a non-nullable parameter throws here and
            // aborts buildParameterMap.
            validateParameter(parameterMetadata, it)
        }
    }

    /**
     * Chooses the encoder by the declared return type: list returns go through
     * createReturnDocument and all others through fromReturnValue, each after its own check.
     */
    private fun wrapResult(metadata: AppFunctionMetadata, result: Any?): AppFunctionData {
        return if (metadata.returnType.isList) {
            validateListResult(metadata, result)
            createReturnDocument(
                dataType = metadata.returnType.dataType,
                valueList = result as List<*>?,
            )
        } else {
            validateNonNullResult(metadata, result)
            fromReturnValue(
                dataType = metadata.returnType.dataType,
                returnValue = result,
            )
        }
    }

    /**
     * Null passes only when the return type is nullable. A non-null result must be a List, which
     * is checked before the cast in wrapResult so that cast cannot throw ClassCastException.
     */
    private fun validateListResult(metadata: AppFunctionMetadata, result: Any?) {
        if (result == null) {
            require(metadata.returnType.isNullable) {
                "${metadata.id}] is specified to return non-null List. But result is null"
            }
        } else {
            require(result is List<*>) {
                "[${metadata.id}] is specified to return a List. But [${result::class.java}] is returned"
            }
        }
    }

    @Suppress("BanUncheckedReflection")
    private fun getDocumentClass(parameterMetadata: AppFunctionParameterMetadata): Class<*>? {
        // Only document parameters (type 3) resolve to a Java class.
        if (parameterMetadata.parameterType.dataType != 3) return null
        // A document parameter without a documentType fails with IllegalStateException. execute
        // reports this as code 3000, because it is not an IllegalArgumentException.
        return checkNotNull(parameterMetadata.parameterType.documentType) {
                "Document parameter must have document type"
            }
            .let(
                {
                    // A class name that cannot be loaded is logged and yields null rather than
                    // failing the request, and the property reader then receives a null class.
                    try {
                        Class.forName(it)
                    } catch (e: ClassNotFoundException) {
                        Log.w(TAG, "Unable to resolve java class for [$it]", e)
                        null
                    }
                }
            )
    }

    /**
     * Example: a non-nullable return type with a null result throws IllegalArgumentException here,
     * and execute reports it as code 1001.
     */
    private fun validateNonNullResult(metadata: AppFunctionMetadata, result: Any?) {
        require(metadata.returnType.isNullable || result != null) {
            "[${metadata.id}] is specified to return non-null. But null is returned"
        }
    }

    /**
     * A null passes only for a nullable parameter type; otherwise the IllegalArgumentException
     * ends the request with code 1001.
     */
    private fun validateParameter(metadata: AppFunctionParameterMetadata, parameter: Any?) {
        require(metadata.parameterType.isNullable || parameter != null) {
            "Parameter [${metadata.name}] cannot be null"
        }
    }

    companion object {
        private const val TAG = "AppFunction"
    }
}
