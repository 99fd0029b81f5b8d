/*
 * Converts ProgramTCComponent to and from a JSON object holding one nullable string, programTC,
 * using Moshi. fromJson matches each name against the options list, skips unknown names with their
 * values, and leaves programTC null when it is absent. toJson throws on a null component and
 * otherwise writes the single field.
 */
package com.raldeno.accountslice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ProgramTCComponentJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramTCComponent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("programTC")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "programTC")

    public override fun fromJson(reader: JsonReader): ProgramTCComponent {
        var programTC: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the name's index in options, 0 for programTC, or -1 for any other
            // name.
            when (reader.selectName(options)) {
                0 -> programTC = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProgramTCComponent(
            programTC = programTC
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ProgramTCComponent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("programTC")
        stringAdapter.toJson(writer, value_.programTC)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ProgramTCComponent").append(')')
    }
}
