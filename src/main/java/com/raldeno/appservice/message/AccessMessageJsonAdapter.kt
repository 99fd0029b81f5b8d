/*
 * Converts AccessMessage objects to and from JSON objects with the keys type, message, deeplink,
 * promoOffer and id, delegating each value to an adapter obtained once from Moshi at construction.
 * Reading fills five nullable locals, so a missing key leaves its property null, an unknown key is
 * skipped and a repeated key keeps its last value. Writing emits the keys in the same order, and
 * PromoOffer values go to whatever adapter Moshi supplies for that type.
 */
package com.raldeno.appservice.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccessMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccessMessage>() {
    /**
     * Key order here fixes the indexes selectName returns in fromJson: 0 is type and 4 is id.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "message", "deeplink", "promoOffer", "id")

    private val typeAdapter: JsonAdapter<AccessMessage.AccessType> =
        moshi.adapter(AccessMessage.AccessType::class.java, emptySet(), "type")

    /**
     * One String adapter serves message, deeplink and id.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val promoOfferAdapter: JsonAdapter<AccessMessage.PromoOffer?> =
        moshi.adapter(AccessMessage.PromoOffer::class.java, emptySet(), "promoOffer")

    /**
     * Capacity 35 is the exact result length: 21 prefix characters, 13 for AccessMessage, and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AccessMessage").append(')')
    }

    override fun fromJson(reader: JsonReader): AccessMessage {
        var type: AccessMessage.AccessType? = null
        var message: String? = null
        var deeplink: String? = null
        var promoOffer: AccessMessage.PromoOffer? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader)
                1 -> message = stringAdapter.fromJson(reader)
                2 -> deeplink = stringAdapter.fromJson(reader)
                3 -> promoOffer = promoOfferAdapter.fromJson(reader)
                4 -> id = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for an unmatched key without consuming it, so both the
                    // name and its value must be skipped to keep the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AccessMessage(
            type = type,
            message = message,
            deeplink = deeplink,
            promoOffer = promoOffer,
            id = id,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccessMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written in this fixed order, even when the value is null.
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("deeplink")
        stringAdapter.toJson(writer, value_.deeplink)
        writer.name("promoOffer")
        promoOfferAdapter.toJson(writer, value_.promoOffer)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
