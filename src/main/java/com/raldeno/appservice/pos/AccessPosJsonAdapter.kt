/*
 * Converts AccessPos to and from a JSON object with the keys type, message, deeplink and
 * promoOffer. The field adapters are fetched from Moshi once, in the constructor. fromJson reads
 * the object in one pass, sending each key by its index in options to its field adapter, and then
 * builds the object. toJson writes the same four keys in a fixed order.
 */
package com.raldeno.appservice.pos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
internal class AccessPosJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccessPos>() {
    /**
     * Each name's position here is the branch number in fromJson, so the two lists must keep the
     * same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "message", "deeplink",
            "promoOffer")

    private val typeAdapter: JsonAdapter<AccessPos.PosType?> =
            moshi.adapter(AccessPos.PosType::class.java, emptySet(), "type")

    /**
     * This adapter serves both message and deeplink, since both are nullable strings.
     */
    private val messageAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "message")

    private val promoOfferAdapter: JsonAdapter<AccessPos.PromoOffer?> =
            moshi.adapter(AccessPos.PromoOffer::class.java, emptySet(), "promoOffer")

    override fun fromJson(reader: JsonReader): AccessPos {
        // A key missing from the input leaves its field null; if a key appears twice, the last
        // value wins.
        var type: AccessPos.PosType? = null
        var message: String? = null
        var deeplink: String? = null
        var promoOffer: AccessPos.PromoOffer? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader)

                1 -> message = messageAdapter.fromJson(reader)

                2 -> deeplink = messageAdapter.fromJson(reader)

                3 -> promoOffer = promoOfferAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The whole object must be consumed before returning, so the reader is left just past it
        // for the caller.
        reader.endObject()
        return AccessPos(
                type = type,
                message = message,
                deeplink = deeplink,
                promoOffer = promoOffer,
        )
    }

    override fun toJson(writer: JsonWriter, value: AccessPos?) {
        if (value == null) {
            // A null value is refused; a caller that needs nulls wraps the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("deeplink")
        messageAdapter.toJson(writer, value.deeplink)
        writer.name("promoOffer")
        promoOfferAdapter.toJson(writer, value.promoOffer)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 31 is the exact length: 21 characters for "GeneratedJsonAdapter(", 9 for
        // "AccessPos" and 1 for ")".
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("AccessPos").append(')')
        }
    }
}
