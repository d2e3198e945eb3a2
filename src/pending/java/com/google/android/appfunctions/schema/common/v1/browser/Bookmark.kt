/*
 * Describes one bookmark, with id-sensitive value equality.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.Uri

import java.util.Objects

class Bookmark(
  val namespace: String,
  val id: String,
  val name: String,
  val url: Uri,
) {
  // The namespace is not part of equality.
  override fun equals(other: Any?): Boolean {
    // Unlike the params classes, id counts here, and only namespace is ignored, so differing ids
    // mean unequal bookmarks.
    return other is Bookmark &&
      id == other.id &&
      name == other.name &&
      url == other.url
  }

  override fun hashCode(): Int {
    // Hashes the same three fields equals compares.
    return Objects.hash(id, name, url)
  }
}
