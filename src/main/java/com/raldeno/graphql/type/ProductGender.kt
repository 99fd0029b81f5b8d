/*
 * Maps the four ProductGender raw strings to constants.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class ProductGender(
  val rawValue: String,
) {
  WOMAN("WOMAN"),
  MAN("MAN"),
  UNISEX("UNISEX"),
  KID("KID"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("ProductGender", listOf("WOMAN", "MAN", "UNISEX", "KID"))

    /**
     * Leaves out UNKNOWN__, which values() does include, so code that iterates this array sees
     * four genders.
     */
    fun knownValues(): Array<ProductGender> = arrayOf(WOMAN, MAN, UNISEX, KID)

    fun safeValueOf(rawValue: String): ProductGender = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
