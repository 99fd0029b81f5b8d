/*
 * Converts OrderItemComments to and from a JSON object with the keys dimensions, submitDate and
 * title, handing each value to an adapter resolved from Moshi. submitDate depends on whatever
 * adapter the Moshi instance resolves for Joda DateTime. Every field is optional: missing keys
 * give null, unknown keys are skipped, and a repeated key keeps the last value read. Writing emits
 * the three keys in the same fixed order whichever fields are set.
 */
package com.raldeno.appservice.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.joda.time.DateTime

class OrderItemCommentsJsonAdapter(moshi: Moshi) : JsonAdapter<OrderItemComments>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dimensions", "submitDate", "title")

  private val dimensionsAdapter: JsonAdapter<List<OrderItemComments.Dimension>?> = moshi.adapter(Types.newParameterizedType(List::class.java, OrderItemComments.Dimension::class.java), emptySet(), "dimensions")

  /**
   * The third argument is the property name that Moshi uses when it reports errors for this field.
   */
  private val submitDateAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(), "submitDate")

  private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Each call starts from fresh locals, so the adapter keeps no state between reads.
   */
  override fun fromJson(reader: JsonReader): OrderItemComments {
    var dimensions: List<OrderItemComments.Dimension>? = null
    var submitDate: DateTime? = null
    var title: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dimensions = dimensionsAdapter.fromJson(reader)
        1 -> submitDate = submitDateAdapter.fromJson(reader)
        2 -> title = titleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderItemComments(
        dimensions = dimensions,
        submitDate = submitDate,
        title = title
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderItemComments?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dimensions")
    dimensionsAdapter.toJson(writer, value_.dimensions)
    writer.name("submitDate")
    submitDateAdapter.toJson(writer, value_.submitDate)
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  /**
   * 39 = 21 prefix characters, 17 for "OrderItemComments" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("OrderItemComments").append(')')
  }
}
