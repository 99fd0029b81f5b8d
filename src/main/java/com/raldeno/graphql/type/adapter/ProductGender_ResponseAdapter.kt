/*
 * Maps ProductGender to and from a JSON string: fromJson reads one string token and resolves it
 * with ProductGender.safeValueOf, and toJson writes the enum's rawValue back as a single string.
 */
package com.raldeno.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.type.ProductGender

@Suppress("RemoveRedundantQualifierName")
object ProductGender_ResponseAdapter : Adapter<ProductGender> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ProductGender {
    // A null token makes the !! throw here, so safeValueOf only ever receives a non-null string.
    val rawValue = reader.nextString()!!
    return ProductGender.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProductGender
  ) {
    writer.value(value.rawValue)
  }
}
