package com.google.android.appfunctions

import java.util.Objects

/** Metadata describing function parameter in AppFunctions. */
class AppFunctionParameterMetadata(
  /** The unique identifier for this parameter. */
  val id: String,
  /** The namespace that contains this parameter. */
  val namespace: String,
  /** Name of this parameter. */
  val name: String,
  /** Description of this parameter. */
  val description: String,
  /** The type of this parameter. */
  val parameterType: AppFunctionDataTypeMetadata,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AppFunctionParameterMetadata) return false
    // Equality recurses into parameterType, so parameters differing only in that type's list or
    // nullable flag are unequal.
    return namespace == other.namespace &&
      id == other.id &&
      name == other.name &&
      description == other.description &&
      parameterType == other.parameterType
  }

  override fun hashCode(): Int {
    // Mirrors the fields compared in equals so equal parameters hash alike.
    return Objects.hash(namespace, id, name, description, parameterType)
  }

  override fun toString(): String {
    return "AppFunctionParameterMetadata(namespace=$namespace, id=$id, name=$name, " +
      "description=$description, parameterType=$parameterType)"
  }
}
