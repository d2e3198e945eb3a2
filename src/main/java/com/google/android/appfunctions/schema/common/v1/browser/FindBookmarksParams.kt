/*
 * Holds the filters for a bookmark search and compares them by value.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.DateTime

import java.util.Objects

class FindBookmarksParams(
  val namespace: String,
  val id: String,
  val query: String?,
  val startDate: DateTime?,
  val endDate: DateTime?,
  val maxCount: Int,
) {
  // The namespace and id are not part of equality.
  override fun equals(other: Any?): Boolean {
    // Compares query, date range and maxCount only, so requests differing just in namespace or id
    // are equal.
    return other is FindBookmarksParams &&
      query == other.query &&
      startDate == other.startDate &&
      endDate == other.endDate &&
      maxCount == other.maxCount
  }

  override fun hashCode(): Int {
    // Hashes exactly the fields equals compares, so equal objects share a hash.
    return Objects.hash(query, startDate, endDate, maxCount)
  }
}
