/*
 * Converts AccessPos.PromoOffer to and from a JSON object with five keys. The constructor fetches
 * three adapters from Moshi, one each for strings, doubles and ints, and each is shared by every
 * field of its type. fromJson reads the object in one pass, matches each key by its index in
 * options, and skips unknown keys with their values. toJson writes all five keys in a fixed order.
 */
package com.raldeno.appservice.pos

import com.raldeno.appkit.moshi.NullableDouble
import com.raldeno.appkit.moshi.NullableInt
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
internal class AccessPos_PromoOfferJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccessPos.PromoOffer>() {
    /**
     * The index of each name is its branch number in fromJson; reordering one list without the
     * other would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "discountValue",
            "currencyCode", "minValue", "remainDays")

    /**
     * This adapter is shared by code and currencyCode.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Because it is requested with the NullableDouble qualifier, Moshi returns the adapter
     * registered for that annotation, and it serves both discountValue and minValue.
     */
    private val doubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, setOf(NullableDouble()),
                    "discountValue")

    /**
     * The NullableInt qualifier matches the annotation on remainDays, so Moshi picks the adapter
     * registered for it.
     */
    private val intAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, setOf(NullableInt()), "remainDays")

    override fun fromJson(reader: JsonReader): AccessPos.PromoOffer {
        // Fields start as null, so keys missing from the input stay null; a repeated key keeps its
        // last value.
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

                4 -> remainDays = intAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace must be consumed here so that an enclosing reader, such as
        // AccessPosJsonAdapter's, can continue after this object.
        reader.endObject()
        return AccessPos.PromoOffer(
                code = code,
                discountValue = discountValue,
                currencyCode = currencyCode,
                minValue = minValue,
                remainDays = remainDays,
        )
    }

    override fun toJson(writer: JsonWriter, value: AccessPos.PromoOffer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("discountValue")
        doubleAdapter.toJson(writer, value.discountValue)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("minValue")
        doubleAdapter.toJson(writer, value.minValue)
        writer.name("remainDays")
        intAdapter.toJson(writer, value.remainDays)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 42 is the exact length: 21 characters for "GeneratedJsonAdapter(", 20 for
        // "AccessPos.PromoOffer" and 1 for ")".
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("AccessPos.PromoOffer").append(')')
        }
    }
}
