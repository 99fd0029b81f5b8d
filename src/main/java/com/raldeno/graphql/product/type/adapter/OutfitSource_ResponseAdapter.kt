/*
 * Turns OutfitSource to and from a JSON string: fromJson resolves the read text with safeValueOf,
 * and toJson writes out rawValue.
 */
package com.raldeno.graphql.product.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.product.type.OutfitSource

object OutfitSource_ResponseAdapter : Adapter<OutfitSource> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      OutfitSource {
    // The !! throws NullPointerException when nextString returns null, so only non-null text
    // reaches safeValueOf.
    val rawValue = reader.nextString()!!
    return OutfitSource.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OutfitSource,
  ) {
    writer.value(value.rawValue)
  }
}
