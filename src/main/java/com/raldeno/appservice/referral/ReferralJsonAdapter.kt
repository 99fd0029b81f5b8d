/*
 * Reads and writes Referral as a JSON object with four optional fields. A key that is missing or
 * null leaves its field null, and unknown keys are skipped. The promo code and the status are
 * converted by the adapters moshi supplies for PromoCode and Referral.Status. toJson always writes
 * all four names in a fixed order.
 */
package com.raldeno.appservice.referral

import com.raldeno.appservice.promo.PromoCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * `GeneratedJsonAdapter` for [com.raldeno.appservice.referral.Referral][Referral].
 */
internal class ReferralJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Referral>() {
  /**
   * The index of each name is what selectName returns, so the order here must match the when
   * branches: 0 promoCode, 1 refereeId, 2 refererId, 3 referralStatus.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("promoCode",
      "refereeId",
      "refererId",
      "referralStatus")

  private val promoCodeAdapter: JsonAdapter<PromoCode> = moshi.adapter(
      PromoCode::class.java, emptySet(), "promoCode")

  /**
   * Used for both refereeId and refererId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "refereeId")

  /**
   * How status strings map to enum values, including unknown ones, is decided by whatever adapter
   * moshi returns for Referral.Status.
   */
  private val statusAdapter: JsonAdapter<Referral.Status> = moshi.adapter(
      Referral.Status::class.java, emptySet(), "referralStatus")

  /**
   * The capacity 30 is 21 prefix characters, 8 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Referral").append(')') }

  override fun fromJson(reader: JsonReader): Referral {
    reader.beginObject()
    var promoCode: PromoCode? = null
    var refereeId: String? = null
    var refererId: String? = null
    var referralStatus: Referral.Status? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          promoCode = promoCodeAdapter.fromJson(reader)
        }
        1 -> {
          refereeId = stringAdapter.fromJson(reader)
        }
        2 -> {
          refererId = stringAdapter.fromJson(reader)
        }
        3 -> {
          referralStatus = statusAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // No field is required, so {"refereeId":"x"} yields a Referral in which only refereeId is set.
    return Referral(
        promoCode = promoCode,
        refereeId = refereeId,
        refererId = refererId,
        referralStatus = referralStatus
    )
  }

  override fun toJson(writer: JsonWriter, value_: Referral?) {
    // Only the value itself must be non-null here; its nullable fields are passed to the field
    // adapters unchanged.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("promoCode")
    promoCodeAdapter.toJson(writer, value_.promoCode)
    writer.name("refereeId")
    stringAdapter.toJson(writer, value_.refereeId)
    writer.name("refererId")
    stringAdapter.toJson(writer, value_.refererId)
    writer.name("referralStatus")
    statusAdapter.toJson(writer, value_.referralStatus)
    writer.endObject()
  }
}
