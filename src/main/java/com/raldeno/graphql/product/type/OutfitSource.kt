/*
 * Holds no known OutfitSource values: the EnumType is empty, and safeValueOf gives UNKNOWN__ for
 * any string.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.EnumType

enum class OutfitSource(
  val rawValue: String,
) {

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("OutfitSource", listOf())

    fun knownValues(): Array<OutfitSource> = arrayOf()

    fun safeValueOf(rawValue: String): OutfitSource = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
