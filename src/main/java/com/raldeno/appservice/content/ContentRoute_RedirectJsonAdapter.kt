/*
 * Converts a ContentRoute.Redirect to and from a JSON object with the fields toUrl and statusCode.
 * Each value goes through an adapter taken from the Moshi instance at construction. Reading
 * gathers the fields into nullable locals in any order and builds the Redirect only after the
 * whole object has been read, so a missing field is reported at the end. Writing always emits both
 * fields in the same order.
 */
package com.raldeno.appservice.content

import com.raldeno.appservice.content.ContentRoute.Redirect
import com.raldeno.appservice.content.ContentRoute.RedirectStatusCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ContentRoute_RedirectJsonAdapter(moshi: Moshi) : JsonAdapter<Redirect>() {
  /**
   * Names are matched by index, with 0 for toUrl and 1 for statusCode, and the when branches below
   * rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("toUrl", "statusCode")

  private val toUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "toUrl")

  private val statusCodeAdapter: JsonAdapter<RedirectStatusCode> =
      moshi.adapter(RedirectStatusCode::class.java, emptySet(), "statusCode")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ContentRoute.Redirect").append(')') }

  override fun fromJson(reader: JsonReader): Redirect {
    var toUrl: String? = null
    var statusCode: RedirectStatusCode? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins. An explicit null
      // for either field throws here and is not treated as absent.
      when (reader.selectName(options)) {
        0 -> toUrl = toUrlAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("toUrl", "toUrl", reader)
        1 -> statusCode = statusCodeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("statusCode", "statusCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave its value as the next token, and the next
          // selectName would then fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Redirect(
        toUrl = toUrl ?: throw Util.missingProperty("toUrl", "toUrl", reader),
        statusCode = statusCode ?: throw Util.missingProperty("statusCode", "statusCode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Redirect?) {
    // Only non-null values are accepted, so callers that may pass null need the nullSafe wrapper
    // named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("toUrl")
    toUrlAdapter.toJson(writer, value_.toUrl)
    writer.name("statusCode")
    statusCodeAdapter.toJson(writer, value_.statusCode)
    writer.endObject()
  }
}
