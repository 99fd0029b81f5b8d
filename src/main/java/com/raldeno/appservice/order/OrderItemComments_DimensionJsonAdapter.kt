/*
 * Maps OrderItemComments.Dimension to a JSON object with six keys. code, hint and name are plain
 * strings that share one adapter, while commentText, options and type go through adapters for
 * their own types. No key is required: anything absent stays null and unrecognized keys are
 * skipped. toJson writes all six keys in the order of the options list.
 */
package com.raldeno.appservice.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderItemComments_DimensionJsonAdapter(moshi: Moshi) : JsonAdapter<OrderItemComments.Dimension>() {
  /**
   * The when branches rely on these positions: code 0, commentText 1, hint 2, name 3, options 4,
   * type 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "commentText", "hint",
      "name", "options", "type")

  /**
   * Created with the name "code" for Moshi's error messages, but the same instance also reads and
   * writes hint and name.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")

  private val commentTextAdapter: JsonAdapter<OrderItemComments.Dimension.CommentText?> = moshi.adapter(OrderItemComments.Dimension.CommentText::class.java, emptySet(), "commentText")

  private val optionsAdapter: JsonAdapter<OrderItemComments.Dimension.Options?> = moshi.adapter(OrderItemComments.Dimension.Options::class.java, emptySet(), "options")

  private val typeAdapter: JsonAdapter<DimensionType?> = moshi.adapter(DimensionType::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): OrderItemComments.Dimension {
    var code: String? = null
    var commentText: OrderItemComments.Dimension.CommentText? = null
    var hint: String? = null
    var name: String? = null
    // Named dimensionOptions because a local called options would shadow the JsonReader.Options
    // field that selectName uses on every pass of the loop.
    var dimensionOptions: OrderItemComments.Dimension.Options? = null
    var type: DimensionType? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader)
        1 -> commentText = commentTextAdapter.fromJson(reader)
        2 -> hint = stringAdapter.fromJson(reader)
        3 -> name = stringAdapter.fromJson(reader)
        4 -> dimensionOptions = optionsAdapter.fromJson(reader)
        5 -> type = typeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderItemComments.Dimension(
        code = code,
        commentText = commentText,
        hint = hint,
        name = name,
        options = dimensionOptions,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderItemComments.Dimension?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("commentText")
    commentTextAdapter.toJson(writer, value_.commentText)
    writer.name("hint")
    stringAdapter.toJson(writer, value_.hint)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * 49 = 21 prefix characters, 27 for "OrderItemComments.Dimension" and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("OrderItemComments.Dimension").append(')')
  }
}
