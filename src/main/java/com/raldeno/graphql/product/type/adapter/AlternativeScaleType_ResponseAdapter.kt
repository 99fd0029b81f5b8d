/*
 * Converts AlternativeScaleType values to and from JSON strings: fromJson reads one string and
 * maps it through safeValueOf, while toJson writes the value's rawValue.
 */
package com.raldeno.graphql.product.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.product.type.AlternativeScaleType

object AlternativeScaleType_ResponseAdapter : Adapter<AlternativeScaleType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AlternativeScaleType {
    // If nextString yields null, the !! throws NullPointerException rather than passing null on to
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return AlternativeScaleType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AlternativeScaleType,
  ) {
    writer.value(value.rawValue)
  }
}
