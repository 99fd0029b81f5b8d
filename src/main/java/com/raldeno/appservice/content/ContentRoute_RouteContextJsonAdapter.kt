/*
 * Converts ContentRoute.RouteContext to and from a JSON object with placeholder, value and slug,
 * where only placeholder is required. The nested slug object is passed to whatever adapter Moshi
 * returns for Slug, so that adapter's required-field rules also apply during this read. Fields may
 * arrive in any order, and unknown ones are skipped.
 */
package com.raldeno.appservice.content

import com.raldeno.appservice.content.ContentRoute.RouteContext
import com.raldeno.appservice.content.ContentRoute.RouteContext.Slug
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ContentRoute_RouteContextJsonAdapter(moshi: Moshi) :
    JsonAdapter<RouteContext>() {
  /**
   * The index is 0 for placeholder, 1 for value and 2 for slug, so reordering these names means
   * reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("placeholder", "value",
      "slug")

  private val placeholderAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "placeholder")

  private val valueAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "value")

  private val slugAdapter: JsonAdapter<Slug?> = moshi.adapter(Slug::class.java, emptySet(),
      "slug")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ContentRoute.RouteContext").append(')') }

  override fun fromJson(reader: JsonReader): RouteContext {
    var placeholder: String? = null
    var value: String? = null
    var slug: Slug? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> placeholder = placeholderAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("placeholder", "placeholder", reader)
        // Because value and slug are nullable, a JSON null or a missing key both leave them null
        // without error, unlike placeholder.
        1 -> value = valueAdapter.fromJson(reader)
        2 -> slug = slugAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"placeholder":"p","slug":null} yields RouteContext("p", null, null), while
    // {"value":"v"} throws because placeholder never appeared.
    return RouteContext(
        placeholder = placeholder ?: throw Util.missingProperty("placeholder", "placeholder",
            reader),
        value = value,
        slug = slug
    )
  }

  override fun toJson(writer: JsonWriter, value_: RouteContext?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    placeholderAdapter.toJson(writer, value_.placeholder)
    // A null value or slug is passed to the writer as null, so whether its name appears in the
    // output depends on the writer's serializeNulls setting.
    writer.name("value")
    valueAdapter.toJson(writer, value_.value)
    writer.name("slug")
    slugAdapter.toJson(writer, value_.slug)
    writer.endObject()
  }
}
