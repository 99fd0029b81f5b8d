/*
 * Reads and writes PaymentRequest.ConfirmData, mapping the JSON keys "ptid" and "out_trade_no" to
 * transactionId and outTradeNumber and keeping "result" and "resultStatus" under the same names.
 * All four properties are optional nullable strings handled by one shared adapter. fromJson passes
 * a bitmask to a cached reflective constructor so that absent keys get the class's default values.
 */
package com.raldeno.appservice.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PaymentRequest_ConfirmDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentRequest.ConfirmData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ptid", "out_trade_no", "result",
      "resultStatus")

  /**
   * This single nullable String adapter serves all four keys; a JSON null is accepted and passed
   * on as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "transactionId")

  @Volatile
  private var constructorRef: Constructor<PaymentRequest.ConfirmData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PaymentRequest.ConfirmData)"

  override fun fromJson(reader: JsonReader): PaymentRequest.ConfirmData {
    // Bits 0 to 3 stand for the four constructor parameters in order. For example, an object
    // holding only "result" clears bit 2, giving 0xfffffffb, so result comes from JSON and the
    // other three use their defaults.
    var mask0 = -1
    var transactionId: String? = null
    var outTradeNumber: String? = null
    var result: String? = null
    var resultStatus: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          transactionId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          outTradeNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          result = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          resultStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // The signature is four Strings, the Int mask and the default-argument marker, and it has to
      // stay in step with ConfirmData's constructor.
      localConstructor = PaymentRequest.ConfirmData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    val confirmData = localConstructor.newInstance(transactionId, outTradeNumber, result, resultStatus,
        mask0, null)
    return confirmData
  }

  override fun toJson(writer: JsonWriter, value: PaymentRequest.ConfirmData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Wire names differ from property names here, so these names and the options list must change
    // together.
    writer.name("ptid")
    nullableStringAdapter.toJson(writer, value.transactionId)
    writer.name("out_trade_no")
    nullableStringAdapter.toJson(writer, value.outTradeNumber)
    writer.name("result")
    nullableStringAdapter.toJson(writer, value.result)
    writer.name("resultStatus")
    nullableStringAdapter.toJson(writer, value.resultStatus)
    writer.endObject()
  }
}
