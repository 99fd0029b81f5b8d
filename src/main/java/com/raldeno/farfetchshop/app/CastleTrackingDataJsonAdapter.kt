/*
 * Converts CastleTrackingData to and from a JSON object with name, email and phone keys, using one
 * shared Moshi String adapter for all three. Reading skips unknown keys and does no
 * missing-property or null checks, so any field absent from the JSON stays null. Writing emits all
 * three keys in a fixed order.
 */
package com.raldeno.farfetchshop.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CastleTrackingDataJsonAdapter(moshi: Moshi) : JsonAdapter<CastleTrackingData>() {
    /**
     * Positions 0, 1 and 2 here must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "email", "phone")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    public override fun fromJson(reader: JsonReader): CastleTrackingData {
        var name: String? = null
        var email: String? = null
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the last value read wins.
                0 -> name = stringAdapter.fromJson(reader)
                1 -> email = stringAdapter.fromJson(reader)
                2 -> phone = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CastleTrackingData(
            name,
            email,
            phone
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CastleTrackingData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("CastleTrackingData").append(')') }
}
