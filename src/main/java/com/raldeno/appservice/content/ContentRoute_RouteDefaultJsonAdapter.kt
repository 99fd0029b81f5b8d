/*
 * Converts ContentRoute.RouteDefault to and from a JSON object holding two required strings, key
 * and value. Both fields are read through one shared String adapter. They are accepted in any
 * order, and the read is rejected if either is null or missing.
 */
package com.raldeno.appservice.content

import com.raldeno.appservice.content.ContentRoute.RouteDefault
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ContentRoute_RouteDefaultJsonAdapter(moshi: Moshi) :
    JsonAdapter<RouteDefault>() {
  /**
   * Index 0 maps to key and 1 maps to value in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ContentRoute.RouteDefault").append(')') }

  override fun fromJson(reader: JsonReader): RouteDefault {
    var key: String? = null
    var value: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A duplicate key overwrites the earlier one, so only the last occurrence reaches the
        // constructor.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"key":"lang"} reaches this point with value still null and throws a
    // missing-property error for value.
    return RouteDefault(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RouteDefault?) {
    // Passing null throws at once, so nullable uses need the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
