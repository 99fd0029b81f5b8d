/*
 * Lists no known ErrorCode values; safeValueOf therefore maps any code string to UNKNOWN__.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class ErrorCode(
  val rawValue: String,
) {

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("ErrorCode", listOf())

    fun knownValues(): Array<ErrorCode> = arrayOf()

    fun safeValueOf(rawValue: String): ErrorCode = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
