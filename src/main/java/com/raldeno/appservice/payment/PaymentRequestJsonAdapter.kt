/*
 * Converts a PaymentRequest to and from a JSON object with Moshi. fromJson reads keys in any order
 * into local variables and hands each value to a per-type adapter that the constructor fetched
 * once from the Moshi instance. It then builds the object through a constructor found by
 * reflection, which receives a bitmask saying which optional fields appeared in the JSON. toJson
 * writes all twelve keys in a fixed order. The cached constructor is the only mutable state, and
 * every call and thread shares it.
 */
package com.raldeno.appservice.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PaymentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentRequest>() {
  /**
   * selectName in fromJson returns the index of each name here as its case number, and that index
   * also equals the constructor parameter position whose mask bit the branch clears. Reordering or
   * inserting a name means renumbering the when branches and the mask constants with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("checkoutOrderId", "paymentMethodId",
      "creditCard", "recurringPayment", "numberOfInstallments", "savePaymentMethodAsToken",
      "paymentOption", "deviceChannel", "userAgent", "acceptHeader", "redirectUrl", "cancelUrl")

  /**
   * One non-null String adapter serves checkoutOrderId, paymentMethodId, userAgent, acceptHeader,
   * redirectUrl and cancelUrl. The name argument only labels it, and each branch that uses it
   * rejects a JSON null itself.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "checkoutOrderId")

  private val nullableCreditCardAdapter: JsonAdapter<CreditCard?> = moshi.adapter(CreditCard::class.java,
      emptySet(), "creditCard")

  private val nullableRecurringPaymentAdapter: JsonAdapter<RecurringPayment?> =
      moshi.adapter(RecurringPayment::class.java,
          emptySet(), "recurringPayment")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numberOfInstallments")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "savePaymentMethodAsToken")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "paymentOption")

  private val deviceChannelAdapter: JsonAdapter<PaymentRequest.DeviceChannel> =
      moshi.adapter(PaymentRequest.DeviceChannel::class.java, emptySet(), "deviceChannel")

  @Volatile
  private var constructorRef: Constructor<PaymentRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PaymentRequest)"

  override fun fromJson(reader: JsonReader): PaymentRequest {
    // Every bit starts set, which means "use the parameter's default". Each optional field that
    // appears clears its bit so the JSON value is used instead, even when that value is null.
    var mask0 = -1
    var checkoutOrderId: String? = null
    var paymentMethodId: String? = null
    var creditCard: CreditCard? = null
    var recurringPayment: RecurringPayment? = null
    var numberOfInstallments: Int? = null
    var savePaymentMethodAsToken: Boolean? = null
    var paymentOption: String? = null
    var deviceChannel: PaymentRequest.DeviceChannel? = null
    var userAgent: String? = null
    var acceptHeader: String? = null
    var redirectUrl: String? = null
    var cancelUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys are taken in whatever order the JSON has them, and a key that repeats overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> {
          checkoutOrderId = stringAdapter.fromJson(reader)
          // A JSON null for a non-null property fails here with the property path, not later as a
          // missing property.
          if (checkoutOrderId == null) {
            throw Util.unexpectedNull("checkoutOrderId", "checkoutOrderId", reader)
          }
        }
        1 -> {
          paymentMethodId = stringAdapter.fromJson(reader)
          if (paymentMethodId == null) {
            throw Util.unexpectedNull("paymentMethodId", "paymentMethodId", reader)
          }
        }
        2 -> {
          creditCard = nullableCreditCardAdapter.fromJson(reader)
          // 0xfffffffb has only bit 2 clear, the bit for creditCard, the third constructor
          // parameter. For example, JSON holding just the two ids and creditCard leaves mask0 at
          // 0xfffffffb, so only creditCard comes from JSON and parameters 3 to 11 take their
          // defaults.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          recurringPayment = nullableRecurringPaymentAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          numberOfInstallments = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          savePaymentMethodAsToken = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          paymentOption = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          deviceChannel = deviceChannelAdapter.fromJson(reader)
          if (deviceChannel == null) {
            throw Util.unexpectedNull("deviceChannel", "deviceChannel", reader)
          }
          // deviceChannel is optional but non-null. If it is absent, its bit stays set and the
          // default replaces the null passed below, while an explicit JSON null is rejected above.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          userAgent = stringAdapter.fromJson(reader)
          if (userAgent == null) {
            throw Util.unexpectedNull("userAgent", "userAgent", reader)
          }
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          acceptHeader = stringAdapter.fromJson(reader)
          if (acceptHeader == null) {
            throw Util.unexpectedNull("acceptHeader", "acceptHeader", reader)
          }
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          redirectUrl = stringAdapter.fromJson(reader)
          if (redirectUrl == null) {
            throw Util.unexpectedNull("redirectUrl", "redirectUrl", reader)
          }
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          cancelUrl = stringAdapter.fromJson(reader)
          if (cancelUrl == null) {
            throw Util.unexpectedNull("cancelUrl", "cancelUrl", reader)
          }
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is consumed together with its whole value, nested objects and arrays
          // included, so the reader ends up on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // Finds the constructor that takes the twelve properties plus an Int bitmask and a marker
      // parameter; Kotlin uses that signature to apply default values for parameters whose mask
      // bits are set. The listed types must match PaymentRequest's constructor exactly, or the
      // lookup throws NoSuchMethodException.
      localConstructor = PaymentRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, CreditCard::class.java, RecurringPayment::class.java,
          Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
          PaymentRequest.DeviceChannel::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    // The two ids never clear a mask bit and have no default to fall back on, so a missing key
    // throws missingProperty here. The trailing null fills the marker parameter.
    val result = localConstructor.newInstance(checkoutOrderId ?: throw
        Util.missingProperty("checkoutOrderId", "checkoutOrderId", reader), paymentMethodId ?:
        throw Util.missingProperty("paymentMethodId", "paymentMethodId", reader), creditCard,
        recurringPayment, numberOfInstallments, savePaymentMethodAsToken, paymentOption,
        deviceChannel, userAgent, acceptHeader, redirectUrl,
        cancelUrl, mask0, null)
    return result
  }

  override fun toJson(writer: JsonWriter, value: PaymentRequest?) {
    if (value == null) {
      // A null request is refused; callers that need null support wrap this adapter with
      // nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order, and Moshi's JsonWriter drops keys whose value is null
    // unless serializeNulls is enabled on the writer.
    writer.beginObject()
    writer.name("checkoutOrderId")
    stringAdapter.toJson(writer, value.checkoutOrderId)
    writer.name("paymentMethodId")
    stringAdapter.toJson(writer, value.paymentMethodId)
    writer.name("creditCard")
    nullableCreditCardAdapter.toJson(writer, value.creditCard)
    writer.name("recurringPayment")
    nullableRecurringPaymentAdapter.toJson(writer, value.recurringPayment)
    writer.name("numberOfInstallments")
    nullableIntAdapter.toJson(writer, value.numberOfInstallments)
    writer.name("savePaymentMethodAsToken")
    nullableBooleanAdapter.toJson(writer, value.savePaymentMethodAsToken)
    writer.name("paymentOption")
    nullableStringAdapter.toJson(writer, value.paymentOption)
    writer.name("deviceChannel")
    deviceChannelAdapter.toJson(writer, value.deviceChannel)
    writer.name("userAgent")
    stringAdapter.toJson(writer, value.userAgent)
    writer.name("acceptHeader")
    stringAdapter.toJson(writer, value.acceptHeader)
    writer.name("redirectUrl")
    stringAdapter.toJson(writer, value.redirectUrl)
    writer.name("cancelUrl")
    stringAdapter.toJson(writer, value.cancelUrl)
    writer.endObject()
  }
}
