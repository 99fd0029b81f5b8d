/*
 * Converts ShippingServiceRequest to and from a JSON object whose only recognized key, id, is a
 * required string. fromJson reads the whole object before it checks that id was seen, and toJson
 * always writes exactly that one key.
 */
package com.raldeno.appservice.shipping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShippingServiceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ShippingServiceRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Unknown keys are skipped. A JSON null for id throws unexpectedNull, and an object without id
     * throws missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): ShippingServiceRequest {
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShippingServiceRequest(
            id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShippingServiceRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * Capacity 44 covers the 21-character prefix, the 22-character type name and one parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ShippingServiceRequest").append(')')
    }
}
