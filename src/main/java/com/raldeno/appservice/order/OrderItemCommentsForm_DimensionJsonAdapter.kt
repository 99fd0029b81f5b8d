/*
 * Maps OrderItemCommentsForm.Dimension to a JSON object with the keys code, comment, selectedValue
 * and type. code is the one mandatory key: fromJson throws when it is explicitly null or absent,
 * while the other three stay null if missing. Both nullable string keys reuse one String adapter,
 * and toJson writes all four keys in a fixed order.
 */
package com.raldeno.appservice.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderItemCommentsForm_DimensionJsonAdapter(moshi: Moshi) : JsonAdapter<OrderItemCommentsForm.Dimension>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "comment", "selectedValue",
      "type")

  private val codeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "comment")

  private val typeAdapter: JsonAdapter<DimensionType?> = moshi.adapter(DimensionType::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): OrderItemCommentsForm.Dimension {
    var code: String? = null
    var comment: String? = null
    var selectedValue: String? = null
    var type: DimensionType? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once and reports the key's path, which is a
        // different error from the missing-key failure raised after the loop.
        0 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        1 -> comment = stringAdapter.fromJson(reader)
        2 -> selectedValue = stringAdapter.fromJson(reader)
        3 -> type = typeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input that has no code key at all, for example {"comment":"x"}, reaches this point with code
    // still null, and missingProperty throws instead of building the object.
    return OrderItemCommentsForm.Dimension(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        comment = comment,
        selectedValue = selectedValue,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderItemCommentsForm.Dimension?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.name("comment")
    stringAdapter.toJson(writer, value_.comment)
    writer.name("selectedValue")
    stringAdapter.toJson(writer, value_.selectedValue)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * 53 = 21 for the prefix, 31 for "OrderItemCommentsForm.Dimension" and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("OrderItemCommentsForm.Dimension").append(')')
  }
}
