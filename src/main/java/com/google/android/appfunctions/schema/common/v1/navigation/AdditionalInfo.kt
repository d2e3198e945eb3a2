package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * A key-value pair for additional, non-standard information related to an object.
 * @param namespace The namespace of the class.
 * @param id The unique identifier of the instance.
 * @param key representing the type of the additional information.
 * @param value for the additional information.
 */
public class AdditionalInfo(
  public val namespace: String,
  public val id: String,
  public val key: String,
  public val value: String) {
  /**
   * Only key and value decide equality; namespace and id are ignored.
   */
  override public fun equals(other: Any?): Boolean {
    return other != null &&
      other is AdditionalInfo &&
      key == other.key &&
      value == other.value
  }

  /**
   * Hashes the same two fields equality uses, keeping equal objects' hashes equal.
   */
  override public fun hashCode(): Int = Objects.hash(key,value)
}
