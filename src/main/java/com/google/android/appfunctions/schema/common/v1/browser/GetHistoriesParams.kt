/*
 * Holds the filters for a history lookup and compares them by value.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.DateTime

import java.util.Objects

class GetHistoriesParams(
  val namespace: String,
  val id: String,
  val startTime: DateTime?,
  val endTime: DateTime?,
  val query: String?,
  val maxCount: Int,
) {
  // The namespace and id are not part of equality.
  override fun equals(other: Any?): Boolean {
    // Compares time range, query and maxCount only, so requests differing just in namespace or id
    // are equal.
    return other is GetHistoriesParams &&
      startTime == other.startTime &&
      endTime == other.endTime &&
      query == other.query &&
      maxCount == other.maxCount
  }

  override fun hashCode(): Int {
    // Hashes exactly the fields equals compares, so equal objects share a hash.
    return Objects.hash(startTime, endTime, query, maxCount)
  }
}
