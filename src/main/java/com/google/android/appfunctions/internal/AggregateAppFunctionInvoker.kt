package com.google.android.appfunctions.internal

import com.google.android.appfunctions.AppFunctionContext

/**
 * An [AppFunctionInvoker] that aggregates the provided [AppFunctionInvoker] functions to find the
 * appropriate invoker for a given function identifier.
 *
 * Uses [ClassRegistry] under the hood to retrieve available [AppFunctionInvoker].
 */
internal class AggregateAppFunctionInvoker(
  private val classRegistry: ClassRegistry<AppFunctionInvoker>
) : AppFunctionInvoker {
  // This [Set] is lazily initialized by merging the individual function identifiers provided by
  // the [com.google.android.appfunctions.internal.AppFunctionInvoker] implementations. This avoids
  // computing identifiers unless this method is called.
  private val identifiers: Set<String> by lazy {
    // Set union drops duplicate identifiers. reduce throws when the registry holds no invokers.
    classRegistry.instances.map { it.getFunctionIdentifiers() }.reduce { acc, set -> acc + set }
  }

  override fun getFunctionIdentifiers(): Set<String> {
    return identifiers
  }

  override suspend fun invoke(
    appFunctionContext: AppFunctionContext,
    functionIdentifier: String,
    parameters: Map<String, Any?>,
  ): Any? {
    // Asks each invoker directly rather than the cached set. The first invoker claiming the
    // identifier wins, so registry order decides duplicates; an unknown identifier throws instead
    // of returning null.
    val invoker =
      classRegistry.instances
        .firstOrNull { it.getFunctionIdentifiers().contains(functionIdentifier) }
        ?: throw IllegalArgumentException("Function [$functionIdentifier] is not available.")
    return invoker.invoke(appFunctionContext, functionIdentifier, parameters)
  }
}
