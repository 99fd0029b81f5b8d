/*
 * Reads and writes RecommendationSets as a JSON object with the keys number, totalItems,
 * totalPages and entries. Both child adapters come from the given Moshi once, at construction. One
 * serves all three integer keys and the other serves the list of entries, so an instance keeps no
 * state between calls.
 */
package com.raldeno.appservice.recommendation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RecommendationSetsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecommendationSets>() {
    /**
     * selectName returns a name's position in this list, so the fromJson branches depend on this
     * order: number is 0 and entries is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "totalItems",
        "totalPages", "entries")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "number")

    private val entriesAdapter: JsonAdapter<List<RecommendationSets.Entry>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        RecommendationSets.Entry::class.java), emptySet(), "entries")

    /**
     * A key missing from the input leaves its field null, and a key that appears twice keeps the
     * value read last.
     */
    override fun fromJson(reader: JsonReader): RecommendationSets {
        var number: Int? = null
        var totalItems: Int? = null
        var totalPages: Int? = null
        var entries: List<RecommendationSets.Entry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> number = integerAdapter.fromJson(reader)
                1 -> totalItems = integerAdapter.fromJson(reader)
                2 -> totalPages = integerAdapter.fromJson(reader)
                3 -> entries = entriesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RecommendationSets(
            number = number,
            totalItems = totalItems,
            totalPages = totalPages,
            entries = entries
        )
    }

    override fun toJson(writer: JsonWriter,
            value: RecommendationSets?) {
        // Null is refused here rather than written as JSON null, so a nullable RecommendationSets
        // needs the nullSafe wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        integerAdapter.toJson(writer, value.number)
        writer.name("totalItems")
        integerAdapter.toJson(writer, value.totalItems)
        writer.name("totalPages")
        integerAdapter.toJson(writer, value.totalPages)
        writer.name("entries")
        entriesAdapter.toJson(writer, value.entries)
        writer.endObject()
    }

    /**
     * The capacity 40 is exactly the result length: 21 characters for the prefix, 18 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RecommendationSets").append(')')
    }
}
