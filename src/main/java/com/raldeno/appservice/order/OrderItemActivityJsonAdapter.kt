/*
 * Reads and writes OrderItemActivity as a JSON object with the keys itemId and activities, passing
 * each value to an adapter from the Moshi instance given to the constructor. fromJson walks the
 * object key by key, so key order in the input does not matter, unknown keys are skipped, and
 * absent keys leave the property null. toJson always writes both keys, in the same fixed order.
 */
package com.raldeno.appservice.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OrderItemActivityJsonAdapter(moshi: Moshi) : JsonAdapter<OrderItemActivity>() {
  /**
   * selectName returns positions in this list, so the when branches in fromJson must follow this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("itemId", "activities")

  private val itemIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "itemId")

  private val activitiesAdapter: JsonAdapter<List<OrderItemActivity.Activity>> = moshi.adapter(Types.newParameterizedType(List::class.java, OrderItemActivity.Activity::class.java), emptySet(), "activities")

  override fun fromJson(reader: JsonReader): OrderItemActivity {
    var itemId: Int? = null
    var activities: List<OrderItemActivity.Activity>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> itemId = itemIdAdapter.fromJson(reader)
        1 -> activities = activitiesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderItemActivity(
        itemId = itemId,
        activities = activities
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderItemActivity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("itemId")
    itemIdAdapter.toJson(writer, value_.itemId)
    writer.name("activities")
    activitiesAdapter.toJson(writer, value_.activities)
    writer.endObject()
  }

  /**
   * The capacity 39 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 17 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("OrderItemActivity").append(')')
  }
}
