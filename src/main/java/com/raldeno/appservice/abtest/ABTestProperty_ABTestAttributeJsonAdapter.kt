/*
 * Reads and writes ABTestProperty.ABTestAttribute as a JSON object with a required experimentId
 * string and an optional selectedAlternative string, skipping any other keys. Values are collected
 * in locals while scanning, and the object is built only after endObject, so a key that appears
 * twice keeps its last value.
 */
package com.raldeno.appservice.abtest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ABTestProperty_ABTestAttributeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ABTestProperty.ABTestAttribute>() {
  private val options: JsonReader.Options = JsonReader.Options.of("experimentId",
      "selectedAlternative")

  private val experimentIdAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "experimentId")

  private val selectedAlternativeAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "selectedAlternative")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ABTestProperty.ABTestAttribute").append(')')
}

  override fun fromJson(reader: JsonReader): ABTestProperty.ABTestAttribute {
    var result0: String? = null
    var result1: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for experimentId fails here with unexpectedNull, while a missing
        // key is caught after the loop by missingProperty.
        0 -> result0 = experimentIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("experimentId",
            "experimentId", reader)
        1 -> result1 = selectedAlternativeAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ABTestProperty.ABTestAttribute(
        experimentId = result0 ?: throw Util.missingProperty("experimentId", "experimentId", reader),
        selectedAlternative = result1
    )
  }

  /**
   * Writing needs a non-null value and emits both keys in a fixed order, experimentId first.
   */
  override fun toJson(writer: JsonWriter, value_: ABTestProperty.ABTestAttribute?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("experimentId")
    experimentIdAdapter.toJson(writer, value_.experimentId)
    writer.name("selectedAlternative")
    selectedAlternativeAdapter.toJson(writer, value_.selectedAlternative)
    writer.endObject()
  }
}
