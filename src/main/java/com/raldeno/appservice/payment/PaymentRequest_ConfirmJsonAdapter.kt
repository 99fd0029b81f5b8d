/*
 * Reads and writes PaymentRequest.Confirm, whose single confirmationParameters property is a JSON
 * object read as Map<String, Any> through an adapter built from a parameterized type. The property
 * is required and non-null, so the constructor is called directly with no default-value bitmask.
 */
package com.raldeno.appservice.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaymentRequest_ConfirmJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentRequest.Confirm>() {
  private val options: JsonReader.Options = JsonReader.Options.of("confirmationParameters")

  /**
   * Moshi's adapter for Any picks the types of the values inside the map, so nested JSON becomes
   * maps, lists, strings, numbers or booleans.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(
      Map::class.java, String::class.java, Any::class.java), emptySet(),
      "confirmationParameters")

  override fun toString(): String = "GeneratedJsonAdapter(PaymentRequest.Confirm)"

  override fun fromJson(reader: JsonReader): PaymentRequest.Confirm {
    var confirmationParameters: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          confirmationParameters = mapOfStringAnyAdapter.fromJson(reader)
          if (confirmationParameters == null) {
            throw Util.unexpectedNull("confirmationParameters", "confirmationParameters", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key fails here with missingProperty; an explicit null was already rejected inside
    // the loop.
    return PaymentRequest.Confirm(
        confirmationParameters ?: throw Util.missingProperty("confirmationParameters",
        "confirmationParameters", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PaymentRequest.Confirm?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("confirmationParameters")
    mapOfStringAnyAdapter.toJson(writer, value.confirmationParameters)
    writer.endObject()
  }
}
