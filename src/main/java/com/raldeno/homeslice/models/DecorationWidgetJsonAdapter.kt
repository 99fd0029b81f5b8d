/*
 * Reads and writes DecorationWidget as a JSON object with context and color keys, and both go
 * through one shared nullable-string adapter. Unknown keys are skipped when reading, and writing
 * needs a non-null value.
 */
package com.raldeno.homeslice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DecorationWidgetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DecorationWidget>() {
    private val options = JsonReader.Options.of("context", "color")
    private val stringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "context")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DecorationWidget").append(')')
    }

    override fun fromJson(reader: JsonReader): DecorationWidget {
        reader.beginObject()
        var context: String? = null
        var color: String? = null
        while (reader.hasNext()) {
            // selectName returns 0 for context, 1 for color and -1 for any other key, whose name
            // and value are then skipped.
            when (reader.selectName(options)) {
                0 -> context = stringAdapter.fromJson(reader)
                1 -> color = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its field null.
        return DecorationWidget(
            context = context,
            color = color
        )
    }

    override fun toJson(writer: JsonWriter, value_: DecorationWidget?) {
        // A null value throws here rather than writing JSON null; wrapping the adapter with
        // nullSafe handles that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("context")
        stringAdapter.toJson(writer, value_.context)
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.endObject()
    }
}
