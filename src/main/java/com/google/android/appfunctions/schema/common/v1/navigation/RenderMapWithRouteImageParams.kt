package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents the parameters required to render a route on a map.
 * @param namespace The namespace of the class.
 * @param id The unique identifier of the instance.
 * @param routeToken The opaque token identifying the route, as carried by a [Route].
 * @param widthPx The width of image in pixels.
 * @param heightPx The height of image in pixels.
 */
public class RenderMapWithRouteImageParams(
  public val namespace: String,
  public val id: String,
  public val routeToken: String,
  public val widthPx: Double?,
  public val heightPx: Double?) {
  /**
   * Namespace and id are ignored; the same route at a different image size is a different request.
   */
  override public fun equals(other: Any?): Boolean {
    return other != null &&
      other is RenderMapWithRouteImageParams &&
      routeToken == other.routeToken &&
      widthPx == other.widthPx &&
      heightPx == other.heightPx
  }

  /**
   * A null width or height hashes without error, consistent with equals treating two nulls as
   * equal.
   */
  override public fun hashCode(): Int = Objects.hash(routeToken,widthPx,heightPx)
}
