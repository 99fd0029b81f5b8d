/*
 * Reads and writes AvailabilityType as a JSON string: the text read by fromJson goes through
 * safeValueOf, and toJson emits the value's rawValue.
 */
package com.raldeno.graphql.product.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.product.type.AvailabilityType

object AvailabilityType_ResponseAdapter : Adapter<AvailabilityType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AvailabilityType {
    // A null from nextString makes the !! throw NullPointerException, so safeValueOf only ever
    // receives a non-null string.
    val rawValue = reader.nextString()!!
    return AvailabilityType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AvailabilityType,
  ) {
    writer.value(value.rawValue)
  }
}
