/*
 * Maps the five TaxType raw strings to constants and sends any other string to UNKNOWN__.
 */
package com.raldeno.graphql.product.type

import com.apollographql.apollo3.api.EnumType

enum class TaxType(
  val rawValue: String,
) {
  DDP("DDP"),
  DDU("DDU"),
  DAP("DAP"),
  VAT("VAT"),
  FTA("FTA"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("TaxType", listOf("DDP", "DDU", "DAP", "VAT", "FTA"))

    fun knownValues(): Array<TaxType> = arrayOf(DDP, DDU, DAP, VAT, FTA)

    /**
     * Matching is exact: safeValueOf("VAT") gives VAT, while "vat" or "GST" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): TaxType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
