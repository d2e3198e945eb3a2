package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents the fare for a route.
 * @param namespace The namespace of the class.
 * @param id The unique identifier of the instance.
 * @param currency The currency code.
 * @param amount The amount of the fare.
 */
public class Fare(
  public val namespace: String,
  public val id: String,
  public val currency: String,
  public val amount: Double) {
  /**
   * Currency and amount decide equality; namespace and id are ignored. Currency comparison is
   * case-sensitive.
   */
  override public fun equals(other: Any?): Boolean {
    return other != null &&
      other is Fare &&
      currency == other.currency &&
      amount == other.amount
  }

  /**
   * Hashes the same two fields equals compares.
   */
  override public fun hashCode(): Int = Objects.hash(currency,amount)
}
