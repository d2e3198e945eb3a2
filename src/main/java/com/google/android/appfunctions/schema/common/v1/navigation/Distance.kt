package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents a measured distance.
 * @param namespace The namespace of the class.
 * @param id The unique identifier of the instance.
 * @param distanceMeters The distance in meters.
 * @param distanceDisplayString A human-readable string for displaying the distance, e.g., "5.2 km"
 * or "3.2 mi".
 */
public class Distance(
  public val namespace: String,
  public val id: String,
  public val distanceMeters: Long?,
  public val distanceDisplayString: String?) {
  /**
   * Namespace and id are ignored. Two distances with both fields null are equal, even when their
   * ids differ.
   */
  override public fun equals(other: Any?): Boolean {
    return other != null &&
      other is Distance &&
      distanceMeters == other.distanceMeters &&
      distanceDisplayString == other.distanceDisplayString
  }

  /**
   * Objects.hash accepts the null fields, matching the null-tolerant equals.
   */
  override public fun hashCode(): Int = Objects.hash(distanceMeters,distanceDisplayString)
}
