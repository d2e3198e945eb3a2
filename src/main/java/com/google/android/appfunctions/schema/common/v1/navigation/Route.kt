package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * A class to hold detailed information for a single route between an origin and a destination.
 * @param namespace The namespace of the class.
 * @param id The unique identifier of the instance.
 * @param routeToken The opaque token identifying the route. It is used to reference this route in
 * later requests such as showing or rendering it on a map.
 * @param legs Contains the information for each leg of the journey between the starting point, any
 * intermediate waypoints, and the final destination. Each Leg object includes the start and end
 * locations, distance and duration of that segment.
 * @param duration The estimated time the route will take to complete.
 * @param distance The total length of the route.
 * @param fare The estimated cost of the route.
 * @param routeLabel A label for the route, e.g., "DEFAULT_ROUTE" or "FUEL_EFFICIENT".
 * @param summary Includes a human-readable summary, such as the name of the main roads involved
 * (e.g., "on I-5 S" or "via Park Ave").
 * @param transportationType Denotes the mode of transportation for the route, such as "DRIVING",
 * "WALKING", "BICYCLING", "TRANSIT", or "TWO_WHEELER".
 * @param additionalInfo Contains additional, non-standard key-value pairs such as traffic
 * congestion levels on selected routes.
 */
public class Route(
  public val namespace: String,
  public val id: String,
  public val routeToken: String,
  public val legs: List<Leg>,
  public val duration: Duration?,
  public val distance: Distance?,
  public val fare: Fare?,
  public val routeLabel: String?,
  public val summary: String?,
  public val transportationType: String?,
  public val additionalInfo: List<AdditionalInfo>) {
  /**
   * Every field except namespace and id takes part, so two routes sharing a routeToken but
   * differing in, say, summary are unequal. Legs and additionalInfo compare element by element in
   * order, each through its own content-based equals.
   */
  override public fun equals(other: Any?): Boolean {
    return other != null &&
      other is Route &&
      routeToken == other.routeToken &&
      legs == other.legs &&
      duration == other.duration &&
      distance == other.distance &&
      fare == other.fare &&
      routeLabel == other.routeLabel &&
      summary == other.summary &&
      transportationType == other.transportationType &&
      additionalInfo == other.additionalInfo
  }

  /**
   * Must list the same fields as equals; adding a field to one and not the other breaks use in
   * hash-based collections.
   */
  override public fun hashCode(): Int = Objects.hash(routeToken,legs,duration,distance,fare,routeLabel,summary,transportationType,additionalInfo)
}
