/*
 * Reads and writes RecommendationGroup as a JSON object of three nullable strings, using one
 * shared String adapter for every field. fromJson fills locals from matched keys and skips the
 * rest, and toJson writes title, subTitle and buttonTitle in that order.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecommendationGroupJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendationGroup>() {

    /**
     * Positions 0, 1 and 2 here are the branch values in fromJson, so adding or reordering keys
     * means changing both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "subTitle",
        "buttonTitle"
    )
    /**
     * Shared by all three fields even though it is labeled title, because each field has the same
     * String type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    override fun fromJson(reader: JsonReader): RecommendationGroup {
        var title: String? = null
        var subTitle: String? = null
        var buttonTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> subTitle = nullableStringAdapter.fromJson(reader)
                2 -> buttonTitle = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RecommendationGroup(
            title = title,
            subTitle = subTitle,
            buttonTitle = buttonTitle
        )
    }

    override fun toJson(writer: JsonWriter, value: RecommendationGroup?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value.subTitle)
        writer.name("buttonTitle")
        nullableStringAdapter.toJson(writer, value.buttonTitle)
        writer.endObject()
    }

    /**
     * Capacity 41 equals 21 prefix characters, plus 19 for RecommendationGroup and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("RecommendationGroup").append(')')
        }
}
