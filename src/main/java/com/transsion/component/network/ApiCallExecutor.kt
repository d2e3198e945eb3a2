/*
 * Runs a suspend API call and turns both thrown errors and unsuccessful responses into a Result.
 * Each failure goes to the manager's optional error handler before it is returned.
 */
package com.transsion.component.network

suspend fun <T> executeRequest(
    manager: ApiServiceManager,
    request: suspend () -> ApiResponse<T>,
): Result<T> {
    val result = runCatching { request() }
    if (result.isSuccess) {
        val response = result.getOrThrow()
        if (response.success()) {
            return Result.success(response.data())
        } else {
            // When success() is false, the response becomes an ApiException that carries its code
            // and message.
            val ex = ApiException(response.code(), response.message())
            manager.errorHandler?.onApiException(ex)
            return Result.failure(ex)
        }
    } else {
        val tr = result.exceptionOrNull()!!
        manager.errorHandler?.onException(tr)
        return Result.failure(tr)
    }
}
