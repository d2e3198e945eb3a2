package com.google.android.appfunctions.schema.common.v1.browser

import java.util.Objects

class FindTabsParams(
  val namespace: String,
  val id: String,
  val query: String?,
  val maxCount: Int,
) {
  // The namespace and id are not part of equality.
  override fun equals(other: Any?): Boolean {
    // A null query equals only another null query; id and namespace never affect matching.
    return other is FindTabsParams &&
      query == other.query &&
      maxCount == other.maxCount
  }

  override fun hashCode(): Int {
    return Objects.hash(query, maxCount)
  }
}
