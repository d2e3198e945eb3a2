package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents a leg of a route between two locations, such as from the starting point to a waypoint.
 * @param namespace The namespace of the class.
 * @param id The unique identifier of the instance.
 * @param startLocation The location where this leg begins.
 * @param endLocation The location where the leg ends.
 * @param duration How long the leg takes to traverse.
 * @param distance The length of the leg.
 */
public class Leg(
  public val namespace: String,
  public val id: String,
  public val startLocation: LocationInfo,
  public val endLocation: LocationInfo,
  public val duration: Duration?,
  public val distance: Distance?) {
  /**
   * Namespace and id are ignored here and in the nested LocationInfo, Duration and Distance
   * comparisons, so legs with equal content are equal whatever their ids.
   */
  override public fun equals(other: Any?): Boolean {
    return other != null &&
      other is Leg &&
      startLocation == other.startLocation &&
      endLocation == other.endLocation &&
      duration == other.duration &&
      distance == other.distance
  }

  /**
   * Nested objects contribute their own content-based hashes, keeping this consistent with equals.
   */
  override public fun hashCode(): Int = Objects.hash(startLocation,endLocation,duration,distance)
}
