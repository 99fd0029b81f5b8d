/*
 * Has no known MeasurementType values; knownValues() is empty and safeValueOf maps every input
 * string to UNKNOWN__.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.EnumType

enum class MeasurementType(
  val rawValue: String,
) {

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("MeasurementType", listOf())

    fun knownValues(): Array<MeasurementType> = arrayOf()

    fun safeValueOf(rawValue: String): MeasurementType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
