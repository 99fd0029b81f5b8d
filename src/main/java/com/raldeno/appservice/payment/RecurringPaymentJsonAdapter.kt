/*
 * Converts RecurringPayment to and from a JSON object keyed userId and recurringTokenId, sharing
 * one nullable string adapter from the Moshi instance. Reading matches names by index against a
 * prebuilt options table and ignores unknown keys. Writing always emits both keys, writing null
 * fields as JSON null.
 */
package com.raldeno.appservice.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecurringPaymentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecurringPayment>() {
  /**
   * Index order must match the branches in fromJson: 0 is userId and 1 is recurringTokenId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId",
      "recurringTokenId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "userId")

  override fun toString(): String = "GeneratedJsonAdapter(RecurringPayment)"

  override fun fromJson(reader: JsonReader): RecurringPayment {
    var userId: String? = null
    var recurringTokenId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A missing key leaves its field null, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> userId = nullableStringAdapter.fromJson(reader)
        1 -> recurringTokenId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RecurringPayment(
        userId = userId,
        recurringTokenId = recurringTokenId
    )
  }

  override fun toJson(writer: JsonWriter, value: RecurringPayment?) {
    // A null top-level value is rejected here, so callers wanting null output must use nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.name("recurringTokenId")
    nullableStringAdapter.toJson(writer, value.recurringTokenId)
    writer.endObject()
  }
}
