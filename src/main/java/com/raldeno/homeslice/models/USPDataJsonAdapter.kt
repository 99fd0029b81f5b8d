/*
 * Reads and writes USPData as a JSON object with the keys icon, title and content. Reading fills
 * nullable locals from known keys and skips unknown ones, and writing puts all three keys back in
 * that order.
 */
package com.raldeno.homeslice.models

import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class USPDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<USPData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title", "content")

  private val mediaAdapter: JsonAdapter<BWMedia?> = moshi.adapter(BWMedia::class.java, emptySet(),
      "icon")

  /**
   * Shared by title and content, despite the "title" label.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun fromJson(reader: JsonReader): USPData {
    reader.beginObject()
    var icon: BWMedia? = null
    var title: String? = null
    var content: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> icon = mediaAdapter.fromJson(reader)
        1 -> title = stringAdapter.fromJson(reader)
        2 -> content = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return USPData(
        icon = icon,
        title = title,
        content = content
    )
  }

  /**
   * A null value is rejected with an exception instead of being written as JSON null, and the
   * message tells callers who need null output to wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: USPData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    mediaAdapter.toJson(writer, value.icon)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.endObject()
  }

  /**
   * 29 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 7 for "USPData" and 1
   * for ")".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("USPData").append(')') }
}
