/*
 * Converts AccessMessage.PromoOffer to and from a JSON object with code, discountValue,
 * currencyCode, minValue and remainDays. Reading collects each key into a nullable local, ignores
 * unknown keys and lets a repeated key overwrite the earlier value, then builds the offer with
 * null for anything absent. Writing emits the five keys in that same order. The numeric fields go
 * through adapters requested with the NullableDouble and NullableInt qualifiers, so their handling
 * is whatever Moshi has registered for those qualifiers.
 */
package com.raldeno.appservice.message

import com.raldeno.appkit.moshi.NullableDouble
import com.raldeno.appkit.moshi.NullableInt
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccessMessage_PromoOfferJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccessMessage.PromoOffer>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "discountValue", "currencyCode", "minValue", "remainDays")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * javaObjectType asks for boxed java.lang.Double, which can hold null; the same adapter also
     * reads and writes minValue.
     */
    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, setOf(NullableDouble()), "discountValue")

    /**
     * Boxed Integer for the same reason, used only for remainDays.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, setOf(NullableInt()), "remainDays")

    /**
     * 46 is the exact length: 21 prefix characters, 24 for AccessMessage.PromoOffer, and one
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AccessMessage.PromoOffer").append(')')
    }

    override fun fromJson(reader: JsonReader): AccessMessage.PromoOffer {
        var code: String? = null
        var discountValue: Double? = null
        var currencyCode: String? = null
        var minValue: Double? = null
        var remainDays: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader)
                1 -> discountValue = doubleAdapter.fromJson(reader)
                2 -> currencyCode = stringAdapter.fromJson(reader)
                3 -> minValue = doubleAdapter.fromJson(reader)
                4 -> remainDays = integerAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AccessMessage.PromoOffer(
            code = code,
            discountValue = discountValue,
            currencyCode = currencyCode,
            minValue = minValue,
            remainDays = remainDays,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccessMessage.PromoOffer?) {
        if (value_ == null) {
            // Throws on a null offer; the message tells callers to wrap the adapter with
            // nullSafe() to allow null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("discountValue")
        doubleAdapter.toJson(writer, value_.discountValue)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.name("minValue")
        doubleAdapter.toJson(writer, value_.minValue)
        writer.name("remainDays")
        integerAdapter.toJson(writer, value_.remainDays)
        writer.endObject()
    }
}
