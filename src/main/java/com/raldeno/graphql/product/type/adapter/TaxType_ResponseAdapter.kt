/*
 * Encodes TaxType as a JSON string: fromJson maps the string read through safeValueOf, and toJson
 * writes the value's rawValue.
 */
package com.raldeno.graphql.product.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.product.type.TaxType

object TaxType_ResponseAdapter : Adapter<TaxType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxType {
    // If nextString returns null, the !! throws NullPointerException rather than calling
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return TaxType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaxType,
  ) {
    writer.value(value.rawValue)
  }
}
