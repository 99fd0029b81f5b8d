/*
 * Reads and writes ReturnRestriction as a JSON string: fromJson runs the text through safeValueOf,
 * and toJson emits the value's rawValue.
 */
package com.raldeno.graphql.product.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.product.type.ReturnRestriction

object ReturnRestriction_ResponseAdapter : Adapter<ReturnRestriction> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ReturnRestriction {
    // A null from nextString is not passed on; the !! throws NullPointerException before
    // safeValueOf is called.
    val rawValue = reader.nextString()!!
    return ReturnRestriction.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ReturnRestriction,
  ) {
    writer.value(value.rawValue)
  }
}
