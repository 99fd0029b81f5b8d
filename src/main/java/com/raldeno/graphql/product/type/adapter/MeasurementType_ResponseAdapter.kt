/*
 * Handles MeasurementType in JSON as a plain string: fromJson resolves it with safeValueOf, and
 * toJson writes the value's rawValue.
 */
package com.raldeno.graphql.product.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.product.type.MeasurementType

object MeasurementType_ResponseAdapter : Adapter<MeasurementType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MeasurementType {
    // Should nextString return null, the !! throws NullPointerException instead of handing null to
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return MeasurementType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MeasurementType,
  ) {
    writer.value(value.rawValue)
  }
}
