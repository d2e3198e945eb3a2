/*
 * Holds the name and URL for creating a bookmark, compared by value.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.Uri

import java.util.Objects

class CreateBookmarkParams(
  val namespace: String,
  val id: String,
  val name: String,
  val url: Uri,
) {
  // The namespace and id are not part of equality.
  override fun equals(other: Any?): Boolean {
    // Only name and url decide equality, and namespace and id are ignored.
    return other is CreateBookmarkParams &&
      name == other.name &&
      url == other.url
  }

  override fun hashCode(): Int {
    // Hashes the same two fields equals compares, keeping hashes consistent with equality.
    return Objects.hash(name, url)
  }
}
