/*
 * Has no known AvailabilityType values; the EnumType lists none, and safeValueOf can return
 * nothing but UNKNOWN__.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.EnumType

enum class AvailabilityType(
  val rawValue: String,
) {

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("AvailabilityType", listOf())

    fun knownValues(): Array<AvailabilityType> = arrayOf()

    fun safeValueOf(rawValue: String): AvailabilityType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
