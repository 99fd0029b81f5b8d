/*
 * Holds one known price type. safeValueOf("BEST_PROMOTIONAL_PRICE") returns that constant, and any
 * other string, in any case, gives UNKNOWN__.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class ProductPriceType(
  val rawValue: String,
) {
  BEST_PROMOTIONAL_PRICE("BEST_PROMOTIONAL_PRICE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("ProductPriceType", listOf("BEST_PROMOTIONAL_PRICE"))

    fun knownValues(): Array<ProductPriceType> = arrayOf(BEST_PROMOTIONAL_PRICE)

    fun safeValueOf(rawValue: String): ProductPriceType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
