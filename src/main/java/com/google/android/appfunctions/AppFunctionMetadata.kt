package com.google.android.appfunctions

import java.util.Objects

/** Metadata describing an AppFunction. */
class AppFunctionMetadata(
  /** The unique identifier for this function. */
  val id: String,
  /** The namespace that contains this function. */
  val namespace: String,
  /** Whether the AppFunction should be enabled by default to be discoverable by agents. */
  val enabledByDefault: Boolean,
  /** Description of this AppFunction. */
  val description: String,
  /** Parameters of this AppFunction. */
  val parameters: List<AppFunctionParameterMetadata>,
  /** Return value of this AppFunction. */
  val returnType: AppFunctionDataTypeMetadata,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AppFunctionMetadata) return false
    // Parameters compare element by element and in order, so the same parameters listed in another
    // order make two functions unequal.
    return namespace == other.namespace &&
      id == other.id &&
      enabledByDefault == other.enabledByDefault &&
      description == other.description &&
      parameters == other.parameters &&
      returnType == other.returnType
  }

  override fun hashCode(): Int {
    // Uses the same six fields as equals; the list hash depends on each parameter's hashCode and
    // on their order.
    return Objects.hash(namespace, id, enabledByDefault, description, parameters, returnType)
  }

  override fun toString(): String {
    return "AppFunctionMetadata(namespace='$namespace', id='$id', " +
      "enabledByDefault=$enabledByDefault, description='$description', parameters=$parameters, " +
      "returnType=$returnType)"
  }
}
