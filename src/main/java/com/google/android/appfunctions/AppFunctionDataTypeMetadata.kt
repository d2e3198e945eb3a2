package com.google.android.appfunctions

import java.util.Objects

/** Metadata describing a data type used in AppFunctions. */
class AppFunctionDataTypeMetadata(
  /** The unique identifier for this data type. */
  val id: String,
  /** The namespace that contains this data type. */
  val namespace: String,
  /** The type of this data. */
  val dataType: Int,
  /** The list flag indicating if the data type is of array type. */
  val isList: Boolean,
  /** The null flag indicating if AppFunction accepts `null` as a value. */
  val isNullable: Boolean,
  /** If the `dataType` is known to be a `document`, the document class name. */
  val documentType: String?,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AppFunctionDataTypeMetadata) return false
    // Every property takes part in equality, so two types with the same id and namespace but a
    // different list or nullable flag are not equal.
    return namespace == other.namespace &&
      id == other.id &&
      dataType == other.dataType &&
      documentType == other.documentType &&
      isList == other.isList &&
      isNullable == other.isNullable
  }

  override fun hashCode(): Int {
    // Hashes exactly the fields equals compares, so equal metadata always hash alike; change both
    // together.
    return Objects.hash(namespace, id, dataType, documentType, isList, isNullable)
  }

  override fun toString(): String {
    return "AppFunctionDataTypeMetadata(namespace=$namespace, id=$id, dataType=$dataType, " +
      "documentType=$documentType, isList=$isList, isNullable=$isNullable)"
  }
}
