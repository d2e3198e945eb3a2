package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents a pair of latitude and longitude coordinates.
 * @param namespace The namespace of the class.
 * @param id The unique identifier of the instance.
 * @param latitude Specifies the north-south position of a point on the Earth's surface.
 * @param longitude Specifies the east-west position of a point on the Earth's surface.
 */
public class LatLng(
  public val namespace: String,
  public val id: String,
  public val latitude: Double,
  public val longitude: Double) {
  /**
   * Coordinates are compared exactly; namespace and id are ignored, and nearby points differing
   * only by rounding are unequal.
   */
  override public fun equals(other: Any?): Boolean {
    return other != null &&
      other is LatLng &&
      latitude == other.latitude &&
      longitude == other.longitude
  }

  /**
   * Hashes the two coordinates equals compares.
   */
  override public fun hashCode(): Int = Objects.hash(latitude,longitude)
}
