package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents the parameters required to show a route in a map.
 * @param namespace The namespace of the class.
 * @param id The unique identifier of the instance.
 * @param routeToken The opaque token identifying the route, as carried by a [Route].
 */
public class ShowRouteInMapParams(
  public val namespace: String,
  public val id: String,
  public val routeToken: String) {
  /**
   * Only routeToken decides equality; namespace and id are ignored, so two requests for the same
   * route are equal.
   */
  override public fun equals(other: Any?): Boolean {
    return other != null &&
      other is ShowRouteInMapParams &&
      routeToken == other.routeToken
  }

  /**
   * Hashes the one field equals compares.
   */
  override public fun hashCode(): Int = Objects.hash(routeToken)
}
