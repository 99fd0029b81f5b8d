/*
 * Converts VariationImageType to and from its JSON string form: fromJson resolves the text with
 * safeValueOf, and toJson writes the value's rawValue.
 */
package com.raldeno.graphql.product.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.product.type.VariationImageType

object VariationImageType_ResponseAdapter : Adapter<VariationImageType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VariationImageType {
    // The !! makes a null result from nextString throw NullPointerException, so safeValueOf always
    // gets a non-null string.
    val rawValue = reader.nextString()!!
    return VariationImageType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: VariationImageType,
  ) {
    writer.value(value.rawValue)
  }
}
