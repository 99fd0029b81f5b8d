/*
 * Reads and writes SearchTermRecommendation.Item as a JSON object with the keys source, name and
 * labels. One string adapter from Moshi serves both source and name, and a list adapter reads and
 * writes labels as a list of strings.
 */
package com.raldeno.appservice.recommendation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchTermRecommendation_ItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchTermRecommendation.Item>() {
    /**
     * selectName maps source to 0, name to 1 and labels to 2, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("source", "name", "labels")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "source")

    private val labelsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "labels")

    override fun fromJson(reader: JsonReader): SearchTermRecommendation.Item {
        var source: String? = null
        var name: String? = null
        var labels: List<String>? = null
        // beginObject and endObject bracket the loop, so the reader is left just past this object
        // for the caller that invoked the adapter.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> source = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> labels = labelsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys give null fields, and when a key repeats, the value read last is kept.
        return SearchTermRecommendation.Item(
            source = source,
            name = name,
            labels = labels
        )
    }

    override fun toJson(writer: JsonWriter,
            value: SearchTermRecommendation.Item?) {
        // A null Item is rejected with a NullPointerException rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("labels")
        labelsAdapter.toJson(writer, value.labels)
        writer.endObject()
    }

    /**
     * The capacity 51 is the exact length built: 21 for the prefix, 29 for the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("SearchTermRecommendation.Item").append(')')
    }
}
