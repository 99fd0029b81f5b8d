/*
 * Converts ShippingOptionRequest to and from a JSON object with two required keys, shippingService
 * and merchants. The nested service object is read and written by the adapter Moshi supplies for
 * ShippingServiceRequest, and the merchants array by a List<String> adapter. Both adapters are
 * resolved once in the constructor and reused by fromJson and toJson.
 */
package com.raldeno.appservice.shipping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShippingOptionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ShippingOptionRequest>() {
    /**
     * Key order sets the indexes that selectName returns: 0 is shippingService and 1 is merchants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shippingService", "merchants")

    private val shippingServiceAdapter: JsonAdapter<ShippingServiceRequest> =
        moshi.adapter(ShippingServiceRequest::class.java, emptySet(), "shippingService")

    private val merchantsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "merchants")

    /**
     * Reads keys in any order, and a repeated key keeps its last value. A JSON null for either key
     * fails at once instead of waiting for the end of the object.
     */
    override fun fromJson(reader: JsonReader): ShippingOptionRequest {
        var shippingService: ShippingServiceRequest? = null
        var merchants: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> shippingService = shippingServiceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shippingService", "shippingService", reader)
                1 -> merchants = merchantsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("merchants", "merchants", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so missingProperty is thrown here,
        // after the whole object has been consumed.
        return ShippingOptionRequest(
            shippingService ?: throw Util.missingProperty("shippingService", "shippingService", reader),
            merchants ?: throw Util.missingProperty("merchants", "merchants", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShippingOptionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shippingService")
        shippingServiceAdapter.toJson(writer, value_.shippingService)
        writer.name("merchants")
        merchantsAdapter.toJson(writer, value_.merchants)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact length: a 21-character prefix, the 21-character type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ShippingOptionRequest").append(')')
    }
}
