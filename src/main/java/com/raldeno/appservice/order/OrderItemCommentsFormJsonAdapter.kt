/*
 * Serializes OrderItemCommentsForm as a JSON object whose one known key, dimensions, holds a list
 * whose elements are decoded through the adapter Moshi returns for the Dimension type.
 * Unrecognized keys are read and discarded, and a missing dimensions key yields a form with null
 * dimensions. The same adapter instance handles both directions.
 */
package com.raldeno.appservice.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OrderItemCommentsFormJsonAdapter(moshi: Moshi) : JsonAdapter<OrderItemCommentsForm>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dimensions")

  /**
   * The list type is built at runtime with Types.newParameterizedType because a Kotlin class
   * literal cannot carry the List element type.
   */
  private val dimensionsAdapter: JsonAdapter<List<OrderItemCommentsForm.Dimension>?> = moshi.adapter(Types.newParameterizedType(List::class.java, OrderItemCommentsForm.Dimension::class.java), emptySet(), "dimensions")

  override fun fromJson(reader: JsonReader): OrderItemCommentsForm {
    var dimensions: List<OrderItemCommentsForm.Dimension>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dimensions = dimensionsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderItemCommentsForm(
        dimensions = dimensions
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderItemCommentsForm?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dimensions")
    dimensionsAdapter.toJson(writer, value_.dimensions)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OrderItemCommentsForm").append(')')
  }
}
