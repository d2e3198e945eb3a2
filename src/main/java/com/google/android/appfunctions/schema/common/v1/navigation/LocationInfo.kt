package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Holds detailed information about a location, containing both its geographic coordinates and its
 * string address.
 * @param namespace The namespace of the class.
 * @param id The unique identifier of the instance.
 * @param address A human-readable string for the location.
 * @param latLng The geographic coordinates of the location.
 */
public class LocationInfo(
  public val namespace: String,
  public val id: String,
  public val address: String?,
  public val latLng: LatLng?) {
  /**
   * Namespace and id are ignored; the address string is compared exactly, so spelling or spacing
   * differences make two locations unequal.
   */
  override public fun equals(other: Any?): Boolean {
    return other != null &&
      other is LocationInfo &&
      address == other.address &&
      latLng == other.latLng
  }

  /**
   * A null address or latLng hashes without error.
   */
  override public fun hashCode(): Int = Objects.hash(address,latLng)
}
