package com.google.android.appfunctions.internal

import com.google.android.appfunctions.AppFunctionMetadata

/**
 * An [AppFunctionInventory] that aggregates the provided [AppFunctionInventory].
 *
 * Uses [ClassRegistry] under the hood to populate [AppFunctionInventory].
 */
internal class AggregateAppFunctionInventory(
  private val classRegistry: ClassRegistry<AppFunctionInventory>
) : AppFunctionInventory {
  /**
   * This [Map] is lazily initialized by merging the individual function inventories provided by the
   * [com.google.android.appfunctions.internal.AppFunctionInventory] implementations. This avoids
   * merging functions unless this method is called.
   */
  private val inventory: Map<String, AppFunctionMetadata> by lazy {
    // If two inventories share a key, the later entry replaces the earlier one. reduce throws when
    // the registry has no instances, so an empty registry fails on first access.
    classRegistry.instances.map { it.getFunctionMetadata() }.reduce { acc, map -> acc + map }
  }

  override fun getFunctionMetadata(): Map<String, AppFunctionMetadata> {
    return inventory
  }
}
