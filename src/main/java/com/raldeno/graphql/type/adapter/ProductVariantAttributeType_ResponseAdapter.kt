/*
 * Serializes ProductVariantAttributeType as a JSON string in both directions: fromJson pulls the
 * next string and resolves it with ProductVariantAttributeType.safeValueOf, while toJson writes
 * the rawValue of the given constant, so the two sides meet on rawValue.
 */
package com.raldeno.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.type.ProductVariantAttributeType

@Suppress("RemoveRedundantQualifierName")
object ProductVariantAttributeType_ResponseAdapter : Adapter<ProductVariantAttributeType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ProductVariantAttributeType {
    // The !! turns a null token into a NullPointerException, so no null reaches safeValueOf.
    val rawValue = reader.nextString()!!
    return ProductVariantAttributeType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProductVariantAttributeType
  ) {
    writer.value(value.rawValue)
  }
}
