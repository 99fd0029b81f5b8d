/*
 * Turns WishListItemVariantAttributeType values into JSON strings and back: reading consumes one
 * string token and hands it to WishListItemVariantAttributeType.safeValueOf, and writing emits the
 * value's rawValue as that one string.
 */
package com.raldeno.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.type.WishListItemVariantAttributeType

@Suppress("RemoveRedundantQualifierName")
object WishListItemVariantAttributeType_ResponseAdapter :
    Adapter<WishListItemVariantAttributeType> {
  override
      fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WishListItemVariantAttributeType {
    // Reading a null here makes the !! throw a NullPointerException before any constant is looked
    // up.
    val rawValue = reader.nextString()!!
    return WishListItemVariantAttributeType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: WishListItemVariantAttributeType
  ) {
    writer.value(value.rawValue)
  }
}
