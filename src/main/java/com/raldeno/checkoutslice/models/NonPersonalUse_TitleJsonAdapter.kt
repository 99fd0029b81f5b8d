/*
 * Reads and writes the NonPersonalUse.Title JSON object with Moshi, mapping its one "text" key
 * through a nullable String adapter built once from the Moshi instance. fromJson keeps the last
 * "text" value seen and skips every other name and value, while toJson always writes the "text"
 * key and hands the value, even null, to that adapter.
 */
package com.raldeno.checkoutslice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NonPersonalUse_TitleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NonPersonalUse.Title>() {
  val options: JsonReader.Options = JsonReader.Options.of("text")

  val textAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "text")

  public override fun fromJson(reader: JsonReader): NonPersonalUse.Title {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, so 0 means "text" and -1 any other key; if
      // "text" never appears, the title is built with null text.
      when (reader.selectName(options)) {
        0 -> text = textAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NonPersonalUse.Title(
        text = text
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: NonPersonalUse.Title?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    textAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NonPersonalUse.Title").append(')') }
}
