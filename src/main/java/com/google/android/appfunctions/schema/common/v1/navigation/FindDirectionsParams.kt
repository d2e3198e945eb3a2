package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents the parameters required to find directions for a route.
 * @param namespace The namespace of the class.
 * @param id The unique identifier of the instance.
 * @param origin Specifies the starting point of the route.
 * @param destination Specifies the end point of the route.
 * @param waypoints Contains a list of intermediate stops or waypoints along the route.
 * @param transportationType Denotes the mode of transportation for the route, such as "DRIVING",
 * "WALKING", "BICYCLING", "TRANSIT", or "TWO_WHEELER". It is an optional field.
 * @param avoidTypes A list of features to avoid along the route. Examples include "TOLLS",
 * "HIGHWAYS", or "FERRIES".
 */
public class FindDirectionsParams(
  public val namespace: String,
  public val id: String,
  public val origin: LocationQuery,
  public val destination: LocationQuery,
  public val waypoints: List<LocationQuery>,
  public val transportationType: String?,
  public val avoidTypes: List<String>) {
  /**
   * Namespace and id are ignored. Waypoints and avoidTypes compare in order, so the same stops in
   * another order give unequal parameters; origin and destination use LocationQuery equality.
   */
  override public fun equals(other: Any?): Boolean {
    return other != null &&
      other is FindDirectionsParams &&
      origin == other.origin &&
      destination == other.destination &&
      waypoints == other.waypoints &&
      transportationType == other.transportationType &&
      avoidTypes == other.avoidTypes
  }

  /**
   * Covers the same five fields as equals, so equal parameter sets hash equally and can serve as
   * map keys.
   */
  override public fun hashCode(): Int =
      Objects.hash(origin,destination,waypoints,transportationType,avoidTypes)
}
