/*
 * Has no known VariationImageType values, so knownValues() is empty and safeValueOf returns
 * UNKNOWN__ for every raw string.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.EnumType

enum class VariationImageType(
  val rawValue: String,
) {

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("VariationImageType", listOf())

    fun knownValues(): Array<VariationImageType> = arrayOf()

    fun safeValueOf(rawValue: String): VariationImageType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
