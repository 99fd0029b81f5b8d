/*
 * Reads and writes PreferenceProductRequest as a JSON object with four keys, every one of which
 * must be present and non-null. fromJson matches each key against the options table by index,
 * stores the value in a nullable local, and builds the object only after the JSON object is
 * closed. At that point it throws if any key was never seen. toJson writes the four keys in a
 * fixed order. A single string adapter serves type, source and gender.
 */
package com.raldeno.appservice.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * `GeneratedJsonAdapter` for
 * [com.raldeno.appservice.preferences.PreferenceProductRequest][PreferenceProductRequest].
 */
internal class PreferenceProductRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferenceProductRequest>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order: 0 type, 1 source, 2 gender, 3 products.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "source",
      "gender",
      "products")

  /**
   * Shared by all three string fields, even though it is requested under the type name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "type")

  private val productsAdapter: JsonAdapter<List<String>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "products")

  /**
   * The capacity 46 is the exact result length: 21 characters for the prefix, 24 for the class
   * name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PreferenceProductRequest").append(')') }

  override fun fromJson(reader: JsonReader): PreferenceProductRequest {
    reader.beginObject()
    var type: String? = null
    var source: String? = null
    var gender: String? = null
    var products: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value lets unrecognised keys pass instead of failing
          // the whole object.
          reader.skipValue()
        }
        0 -> {
          // A key that is present with an explicit JSON null throws here; a key that is absent is
          // caught later by missingProperty. If a key repeats, the last value wins.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
        }
        2 -> {
          gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender", "gender",
              reader)
        }
        3 -> {
          products = productsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products","products", reader)
        }
      }
    }
    reader.endObject()
    // For example, {"type":"a","source":"b","gender":"c"} reaches this point with products still
    // null and throws missingProperty for products.
    return PreferenceProductRequest(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader),
        gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
        products = products ?: throw Util.missingProperty("products", "products", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PreferenceProductRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("gender")
    stringAdapter.toJson(writer, value_.gender)
    writer.name("products")
    productsAdapter.toJson(writer, value_.products)
    writer.endObject()
  }
}
