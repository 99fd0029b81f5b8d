/*
 * Holds no known ItemCondition values, so any raw string read through safeValueOf becomes
 * UNKNOWN__.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.EnumType

enum class ItemCondition(
  val rawValue: String,
) {

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("ItemCondition", listOf())

    fun knownValues(): Array<ItemCondition> = arrayOf()

    fun safeValueOf(rawValue: String): ItemCondition = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
