/*
 * Holds a URL to open and whether to use a new tab, compared by value.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.Uri

import java.util.Objects

class ShowSiteParams(
  val namespace: String,
  val id: String,
  val url: Uri,
  val shouldShowInNewTab: Boolean,
) {
  // The namespace and id are not part of equality.
  override fun equals(other: Any?): Boolean {
    // Requests for the same url but a different shouldShowInNewTab value are unequal, while
    // namespace and id never matter.
    return other is ShowSiteParams &&
      url == other.url &&
      shouldShowInNewTab == other.shouldShowInNewTab
  }

  override fun hashCode(): Int {
    // Hashes the same two fields equals compares.
    return Objects.hash(url, shouldShowInNewTab)
  }
}
