/*
 * Reads and writes AFSessionManager.AFSession as a JSON object with the string keys "event_type"
 * and "source". fromJson matches keys by their index in options and skips unknown keys. It rejects
 * a null value for either key, fails if "event_type" is absent, and falls back to "Direct" when
 * "source" is absent. toJson writes both keys in that order.
 */
package com.raldeno.pandakit.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AFSessionManager_AFSessionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AFSessionManager.AFSession>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event_type", "source")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventType")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AFSessionManager.AFSession").append(')') }

  public override fun fromJson(reader: JsonReader): AFSessionManager.AFSession {
    var eventType: String? = null
    var source: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options (0 for "event_type", 1 for "source"), or
      // -1 when the key is not listed.
      when (reader.selectName(options)) {
        0 -> eventType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventType",
            "event_type", reader)
        1 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
            "source", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AFSessionManager.AFSession(
        eventType = eventType ?: throw Util.missingProperty("eventType", "event_type", reader),
        source = source ?: "Direct"
        )
  }

  public override fun toJson(writer: JsonWriter, value: AFSessionManager.AFSession?) {
    // This adapter does not accept a null value, so a nullable wrapper is needed to write one.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event_type")
    stringAdapter.toJson(writer, value.eventType)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.endObject()
  }
}
