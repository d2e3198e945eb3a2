package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Holds the result of a directions request, containing the list of possible routes.
 * @param namespace The namespace of the class.
 * @param id The unique identifier of the instance.
 * @param routes A list of possible routes.
 * @param additionalInfo Contains additional, non-standard key-value pairs.
 */
public class DirectionsResult(
  public val namespace: String,
  public val id: String,
  public val routes: List<Route>,
  public val additionalInfo: List<AdditionalInfo>) {
  /**
   * Ignores namespace and id; routes and additionalInfo compare element by element in order, so
   * reordered lists are unequal.
   */
  override public fun equals(other: Any?): Boolean {
    return other != null &&
      other is DirectionsResult &&
      routes == other.routes &&
      additionalInfo == other.additionalInfo
  }

  /**
   * Hashes exactly the fields equals compares.
   */
  override public fun hashCode(): Int = Objects.hash(routes,additionalInfo)
}
