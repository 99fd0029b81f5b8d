/*
 * Converts VerifyParameter to and from a JSON object with one required mode field, and hands the
 * enum's conversion to the adapter that Moshi resolves for Mode. Reading skips unrecognised keys
 * and builds the parameter after the object closes; writing emits only mode.
 */
package com.raldeno.pandakit.navigations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyParameterJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyParameter>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mode")

    private val modeAdapter: JsonAdapter<VerifyParameter.Mode> =
        moshi.adapter(VerifyParameter.Mode::class.java, emptySet(), "mode")

    /**
     * The capacity 37 is the exact length of the result: a 21-character prefix, 15 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("VerifyParameter").append(')')
    }

    override fun fromJson(reader: JsonReader): VerifyParameter {
        var mode: VerifyParameter.Mode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mode =
                    modeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent mode key fails here with a missing-property error, while a JSON null for mode
        // has already failed inside the loop; a repeated key keeps its last value.
        return VerifyParameter(
            mode = mode ?: throw Util.missingProperty("mode", "mode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerifyParameter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mode")
        modeAdapter.toJson(writer, value_.mode)
        writer.endObject()
    }
}
