/*
 * Converts DiscountRange to and from a JSON object with the keys title, value and upperValue, each
 * optional and nullable. fromJson leaves any key that is absent or null as null and skips unknown
 * keys, while toJson passes all three fields, nulls included, to the writer.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class DiscountRangeJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountRange>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "value", "upperValue")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * The boxed Integer type lets this adapter read and write null; the same instance serves both
     * value and upperValue.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "value")

    override fun toString(): String = "GeneratedJsonAdapter(DiscountRange)"

    override fun fromJson(reader: JsonReader): DiscountRange {
        var title: String? = null
        var value: Int? = null
        var upperValue: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> value = nullableIntAdapter.fromJson(reader)
                // A later duplicate key overwrites an earlier one, e.g. {"value":1,"value":2}
                // yields value 2.
                2 -> upperValue = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DiscountRange(
                title = title,
                value = value,
                upperValue = upperValue
        )
    }

    override fun toJson(writer: JsonWriter, value: DiscountRange?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("value")
        nullableIntAdapter.toJson(writer, value.value)

        // A null field is written as a name with a null value; whether it appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("upperValue")
        nullableIntAdapter.toJson(writer, value.upperValue)

        writer.endObject()
    }
}
