/*
 * Reads and writes AvailableSize as a JSON object whose "title" and "value" keys map to the two
 * string fields. Reading stores each field in a nullable local and builds the object only after
 * the closing brace, so keys may arrive in any order. Writing always emits both keys, title first.
 */
package com.raldeno.categoryslice.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AvailableSizeJsonAdapter(moshi: Moshi) : JsonAdapter<AvailableSize>() {
    /**
     * The position of each name here sets what selectName returns: 0 for title, 1 for value.
     */
    private val options = JsonReader.Options.of("title", "value")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(AvailableSize)"

    override fun fromJson(reader: JsonReader): AvailableSize {
        var title: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; an explicit JSON null fails at once
            // instead of being treated as absent.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> value = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value_", "value", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared are reported here, after the whole object has been consumed.
        return AvailableSize(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            value = value ?: throw Util.missingProperty("value_", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AvailableSize?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
