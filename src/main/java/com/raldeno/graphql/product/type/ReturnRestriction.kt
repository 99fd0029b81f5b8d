/*
 * Maps ReturnRestriction raw strings to constants. The five known values appear both in
 * knownValues() and in the EnumType, and UNKNOWN__ catches anything else.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.EnumType

enum class ReturnRestriction(
  val rawValue: String,
) {
  NONE("NONE"),
  BLOCKEDBYFINALSALE("BLOCKEDBYFINALSALE"),
  BLOCKED_BY_THRESHOLD_VALUE("BLOCKED_BY_THRESHOLD_VALUE"),
  BLOCKED_BY_WORKFLOW("BLOCKED_BY_WORKFLOW"),
  BLOCK_DANGEROUS_MATERIALS("BLOCK_DANGEROUS_MATERIALS"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("ReturnRestriction", listOf("NONE", "BLOCKEDBYFINALSALE", "BLOCKED_BY_THRESHOLD_VALUE", "BLOCKED_BY_WORKFLOW", "BLOCK_DANGEROUS_MATERIALS"))

    fun knownValues(): Array<ReturnRestriction> = arrayOf(NONE, BLOCKEDBYFINALSALE, BLOCKED_BY_THRESHOLD_VALUE, BLOCKED_BY_WORKFLOW, BLOCK_DANGEROUS_MATERIALS)

    /**
     * Exact, case-sensitive search over values(): "NONE" gives NONE, while "none" or any unlisted
     * string gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ReturnRestriction = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
