/*
 * Reads and writes RecommendationTitleWidget as a JSON object with one "title" field, using
 * Moshi's String adapter for its value.
 */
package com.raldeno.homeslice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RecommendationTitleWidgetJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RecommendationTitleWidget>() {

  private val options: JsonReader.Options = JsonReader.Options.of("title")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun fromJson(reader: JsonReader): RecommendationTitleWidget {
    // Stays null when "title" is absent or is JSON null.
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "title" and -1 for any other name; the name and value of an unknown
      // field are skipped.
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RecommendationTitleWidget(title = title)
  }

  override fun toJson(writer: JsonWriter, value_: RecommendationTitleWidget?) {
    // Writing a null widget throws; the adapter must be wrapped with nullSafe to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RecommendationTitleWidget").append(')') }
}
