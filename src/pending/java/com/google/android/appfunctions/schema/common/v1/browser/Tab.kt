/*
 * Describes one open tab, with id-sensitive value equality.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.Uri

import java.util.Objects

class Tab(
  val namespace: String,
  val id: String,
  val title: String,
  val url: Uri,
) {
  // The namespace is not part of equality.
  override fun equals(other: Any?): Boolean {
    // Equal when id, title and url match, so two tabs sharing a title and URL but not an id
    // differ.
    return other is Tab &&
      id == other.id &&
      title == other.title &&
      url == other.url
  }

  override fun hashCode(): Int {
    // Hashes the same three fields equals compares.
    return Objects.hash(id, title, url)
  }
}
