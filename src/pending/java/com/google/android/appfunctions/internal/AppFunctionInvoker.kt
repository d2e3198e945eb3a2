package com.google.android.appfunctions.internal

import execution.ExecutionScope

/** Provides functionalities for invoking AppFunctions. */
interface AppFunctionInvoker {
  /** Returns a set of function identifiers available in the implementation. */
  fun getFunctionIdentifiers(): Set<String>

  /** Invokes a function based on the provided function key and parameters. */
  suspend fun invoke(
    appFunctionContext: ExecutionScope,
    functionIdentifier: String,
    parameters: Map<String, Any?>,
  ): Any?
}
