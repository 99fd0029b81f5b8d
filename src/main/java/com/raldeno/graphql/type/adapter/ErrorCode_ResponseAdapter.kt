/*
 * Converts ErrorCode to and from JSON strings: reading takes the next string token and maps it
 * through ErrorCode.safeValueOf, and writing emits the value's rawValue.
 */
package com.raldeno.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raldeno.graphql.type.ErrorCode

@Suppress("RemoveRedundantQualifierName")
object ErrorCode_ResponseAdapter : Adapter<ErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ErrorCode {
    // If nextString returns null, the !! throws a NullPointerException before safeValueOf is
    // reached.
    val rawValue = reader.nextString()!!
    return ErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ErrorCode
  ) {
    writer.value(value.rawValue)
  }
}
