/*
 * Reads and writes ProductPriceType as a plain JSON string: the reader's next string goes through
 * ProductPriceType.safeValueOf to pick the constant, and writing puts the constant's rawValue into
 * the writer.
 */
package com.raldeno.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.type.ProductPriceType

@Suppress("RemoveRedundantQualifierName")
object ProductPriceType_ResponseAdapter : Adapter<ProductPriceType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ProductPriceType {
    // When nextString returns null, the !! stops parsing with a NullPointerException instead of
    // passing null on.
    val rawValue = reader.nextString()!!
    return ProductPriceType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProductPriceType
  ) {
    writer.value(value.rawValue)
  }
}
