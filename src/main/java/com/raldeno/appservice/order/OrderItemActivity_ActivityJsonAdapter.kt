/*
 * Converts one OrderItemActivity.Activity to and from a JSON object with the single key type,
 * passing the enum value to the adapter Moshi supplies for Activity.Type. Unknown keys are skipped
 * and a missing type leaves null. If type appears twice, the later value overwrites the earlier
 * one, because each match simply reassigns the local.
 */
package com.raldeno.appservice.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderItemActivity_ActivityJsonAdapter(moshi: Moshi) : JsonAdapter<OrderItemActivity.Activity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val typeAdapter: JsonAdapter<OrderItemActivity.Activity.Type?> = moshi.adapter(OrderItemActivity.Activity.Type::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): OrderItemActivity.Activity {
    var type: OrderItemActivity.Activity.Type? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderItemActivity.Activity(
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderItemActivity.Activity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * The capacity 48 matches the built string: 21 characters of prefix, 26 for the nested class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("OrderItemActivity.Activity").append(')')
  }
}
