/*
 * Lists no known AlternativeScaleType values, so knownValues() is empty and safeValueOf turns
 * every raw string, whatever it holds, into UNKNOWN__.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.EnumType

enum class AlternativeScaleType(
  val rawValue: String,
) {

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("AlternativeScaleType", listOf())

    fun knownValues(): Array<AlternativeScaleType> = arrayOf()

    fun safeValueOf(rawValue: String): AlternativeScaleType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
