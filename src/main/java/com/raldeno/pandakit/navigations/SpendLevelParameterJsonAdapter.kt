/*
 * Converts a SpendLevelParameter to and from a JSON object holding one required spendLevel field,
 * and hands that field's value to the SpendLevel adapter that the given Moshi instance resolves.
 * Reading walks the object's keys, records the spendLevel value and skips every other key, then
 * builds the parameter once the object is closed; writing emits the same single field.
 */
package com.raldeno.pandakit.navigations

import com.raldeno.appservice.marketing.SpendLevel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpendLevelParameterJsonAdapter(moshi: Moshi) : JsonAdapter<SpendLevelParameter>() {
    private val options: JsonReader.Options = JsonReader.Options.of("spendLevel")

    private val spendLevelAdapter: JsonAdapter<SpendLevel> =
        moshi.adapter(SpendLevel::class.java, emptySet(), "spendLevel")

    /**
     * The capacity 41 is the exact length of the result: 21 characters for the prefix, 19 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SpendLevelParameter").append(')')
    }

    override fun fromJson(reader: JsonReader): SpendLevelParameter {
        var spendLevel: SpendLevel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> spendLevel =
                    spendLevelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "spendLevel",
                        "spendLevel",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null fails inside the loop, while an absent key fails only here, so an empty
        // object {} raises a missing-property error; a repeated key keeps its last value.
        return SpendLevelParameter(
            spendLevel = spendLevel ?: throw Util.missingProperty(
                "spendLevel",
                "spendLevel",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpendLevelParameter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("spendLevel")
        spendLevelAdapter.toJson(writer, value_.spendLevel)
        writer.endObject()
    }
}
