package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents a location, which can be specified by a text query or by a term for the user's
 * current context.
 * @param namespace The namespace of the class.
 * @param id The unique identifier of the instance.
 * @param query Represents either a location ID or a full address string.
 * @param userLocation A descriptive term for the user's current context, such as "me" or "my home".
 */
public class LocationQuery(
  public val namespace: String,
  public val id: String,
  public val query: String?,
  public val userLocation: String?) {
  /**
   * Namespace and id are ignored. A query and a userLocation holding the same text are different
   * fields, so those two queries are unequal.
   */
  override public fun equals(other: Any?): Boolean {
    return other != null &&
      other is LocationQuery &&
      query == other.query &&
      userLocation == other.userLocation
  }

  /**
   * Hashes the same two nullable fields equals compares.
   */
  override public fun hashCode(): Int = Objects.hash(query,userLocation)
}
