/*
 * Holds the changes to apply to one bookmark, with each field optional.
 */
package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import com.google.android.appfunctions.schema.common.v1.types.SetUriField

import java.util.Objects

class UpdateBookmarkParams(
  val namespace: String,
  val id: String,
  val bookmarkId: String,
  val name: SetStringField?,
  val url: SetUriField?,
) {
  // The namespace and id are not part of equality.
  override fun equals(other: Any?): Boolean {
    // Matches on bookmarkId plus name and url, where null equals only null, so a request omitting
    // a field differs from one setting it.
    return other is UpdateBookmarkParams &&
      bookmarkId == other.bookmarkId &&
      name == other.name &&
      url == other.url
  }

  override fun hashCode(): Int {
    // Objects.hash accepts the nullable fields, hashing the same three that equals compares.
    return Objects.hash(bookmarkId, name, url)
  }
}
