package com.google.android.appfunctions.internal

import com.google.android.appfunctions.AppFunctionContext

/** Provides functionalities for invoking AppFunctions. */
interface AppFunctionInvoker {
  /** Returns a set of function identifiers available in the implementation. */
  fun getFunctionIdentifiers(): Set<String>

  /** Invokes a function based on the provided function key and parameters. */
  suspend fun invoke(
    appFunctionContext: AppFunctionContext,
    functionIdentifier: String,
    parameters: Map<String, Any?>,
  ): Any?
}
