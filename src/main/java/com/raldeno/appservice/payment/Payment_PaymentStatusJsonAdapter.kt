/*
 * Converts Payment.PaymentStatus to and from JSON, with a required status and an optional
 * authorizedAmount. status goes through the adapter for its Status enum type. authorizedAmount
 * goes through a Double adapter resolved with the NullableDouble qualifier placed on the adapter
 * field itself. Neither property has a default, so the constructor is called directly.
 */
package com.raldeno.appservice.payment

import com.raldeno.appkit.moshi.NullableDouble
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Payment_PaymentStatusJsonAdapter(moshi: Moshi) :
    JsonAdapter<Payment.PaymentStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "authorizedAmount")

  private val statusAdapter: JsonAdapter<Payment.PaymentStatus.Status> =
      moshi.adapter(Payment.PaymentStatus.Status::class.java, emptySet(), "status")

  // Qualifier annotations are read from this field by name.
  @field:NullableDouble
  private val nullableDoubleAtNullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double?>(Double::class.javaObjectType,
          Types.getFieldJsonQualifierAnnotations(javaClass, "nullableDoubleAtNullableDoubleAdapter"),
          "authorizedAmount")

  override fun toString(): String = "GeneratedJsonAdapter(Payment.PaymentStatus)"

  override fun fromJson(reader: JsonReader): Payment.PaymentStatus {
    var status: Payment.PaymentStatus.Status? = null
    var authorizedAmount: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = statusAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        1 -> {
          // There is no null check here, so a missing authorizedAmount and a JSON null both reach
          // the constructor as null. The qualifier lookup in this adapter's initializer finds the
          // field by the name string, which must keep matching the field's actual name.
          authorizedAmount = nullableDoubleAtNullableDoubleAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only status can fail construction: a missing status throws missingProperty, while a missing
    // authorizedAmount passes null.
    return Payment.PaymentStatus(
        status ?: throw Util.missingProperty("status", "status", reader),
        authorizedAmount)
  }

  override fun toJson(writer: JsonWriter, value: Payment.PaymentStatus?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("authorizedAmount")
    // Writing uses the same qualified adapter as reading, so both directions share the qualifier's
    // handling of the amount.
    nullableDoubleAtNullableDoubleAdapter.toJson(writer, value.authorizedAmount)
    writer.endObject()
  }
}
