/*
 * Holds the same six raw values as ProductVariantAttributeType but is a distinct type.
 */
package com.raldeno.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class WishListItemVariantAttributeType(
  val rawValue: String,
) {
  SIZE("SIZE"),
  SIZE_DESCRIPTION("SIZE_DESCRIPTION"),
  SCALE("SCALE"),
  SCALE_DESCRIPTION("SCALE_DESCRIPTION"),
  SCALE_ABBREVIATION("SCALE_ABBREVIATION"),
  SIZE_ORDER("SIZE_ORDER"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Because the types are distinct, a value can move between them only by way of rawValue and
     * safeValueOf.
     */
    val type: EnumType = EnumType("WishListItemVariantAttributeType", listOf("SIZE", "SIZE_DESCRIPTION", "SCALE", "SCALE_DESCRIPTION", "SCALE_ABBREVIATION", "SIZE_ORDER"))

    fun knownValues(): Array<WishListItemVariantAttributeType> = arrayOf(SIZE, SIZE_DESCRIPTION, SCALE, SCALE_DESCRIPTION, SCALE_ABBREVIATION, SIZE_ORDER)

    /**
     * Unmatched or differently cased strings give UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): WishListItemVariantAttributeType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
