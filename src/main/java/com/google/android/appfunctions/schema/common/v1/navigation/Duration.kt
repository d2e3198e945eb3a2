package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents a measured duration.
 * @param namespace The namespace of the class.
 * @param id The unique identifier of the instance.
 * @param durationSeconds The duration in seconds.
 * @param durationDisplayString A human-readable string for displaying the duration, e.g., "15 mins"
 * or "1 hour 5 mins".
 */
public class Duration(
  public val namespace: String,
  public val id: String,
  public val durationSeconds: Long?,
  public val durationDisplayString: String?) {
  /**
   * Namespace and id are ignored; a null durationSeconds equals only another null, never a zero
   * value.
   */
  override public fun equals(other: Any?): Boolean {
    return other != null &&
      other is Duration &&
      durationSeconds == other.durationSeconds &&
      durationDisplayString == other.durationDisplayString
  }

  /**
   * Objects.hash accepts null fields, so this matches equals for partially filled durations.
   */
  override public fun hashCode(): Int = Objects.hash(durationSeconds,durationDisplayString)
}
