/*
 * Reads and writes USPWidget as a JSON object with the keys title and items, passing each value to
 * an adapter taken from the Moshi instance. Both fields are nullable, so a missing key leaves that
 * field null and no key is required.
 */
package com.raldeno.homeslice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class USPWidgetJsonAdapter(
        moshi: Moshi
) : JsonAdapter<USPWidget>() {

  /**
   * The option indexes match the branches in fromJson: 0 is title and 1 is items.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "items")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val itemsAdapter: JsonAdapter<MutableList<USPData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, USPData::class.java), emptySet(), "items")

  override fun fromJson(reader: JsonReader): USPWidget {
    var title: String? = null
    var items: MutableList<USPData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> items = itemsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is consumed together with its value so reading resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return USPWidget(
        title = title,
        items = items
    )
  }

  override fun toJson(writer: JsonWriter, value_: USPWidget?) {
    if (value_ == null) {
      // Only a null widget is rejected; a null title or items is still handed to its adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  /**
   * The capacity 31 is the exact length of the fixed text GeneratedJsonAdapter(USPWidget).
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("USPWidget").append(')') }
}
