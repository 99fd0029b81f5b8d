/*
 * Converts ATBRecommendationParameter to and from JSON as an object with one "list" field,
 * delegating each element to the adapter Moshi supplies for ATBRecommendationItem.
 */
package com.raldeno.pandakit.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ATBRecommendationParameterJsonAdapter(moshi: Moshi) :
    JsonAdapter<ATBRecommendationParameter>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Uses a parameterized List type so that Moshi applies its ATBRecommendationItem adapter to
     * each element.
     */
    private val listAdapter: JsonAdapter<List<ATBRecommendationItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ATBRecommendationItem::class.java),
            emptySet(), "list")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ATBRecommendationParameter").append(')')
    }

    override fun fromJson(reader: JsonReader): ATBRecommendationParameter {
        var list: List<ATBRecommendationItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "list"; any other name and its value are skipped, so extra fields never
            // make the read fail.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    list = listAdapter.fromJson(reader)
                    // A JSON null fails at once, while a missing "list" fails after the object
                    // closes; if the name repeats, the last value is kept.
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                }
            }
        }
        reader.endObject()
        return ATBRecommendationParameter(
            list = list ?: throw Util.missingProperty("list", "list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ATBRecommendationParameter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        // Writes the list through the same adapter used for reading.
        listAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
