/*
 * Reads and writes RecommendationSets.Entry as a JSON object with the keys id, name, key, source
 * and products. One string adapter, taken from Moshi at construction, serves all four text keys. A
 * list adapter handles products through whatever adapter Moshi resolves for ProductSummary.
 */
package com.raldeno.appservice.recommendation

import com.raldeno.appservice.product.ProductSummary
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RecommendationSets_EntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecommendationSets.Entry>() {
    /**
     * selectName returns a key's position in this list, from 0 for id to 4 for products, so
     * reordering the list changes which field each branch of fromJson fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "key", "source",
        "products")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val productsAdapter: JsonAdapter<List<ProductSummary>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProductSummary::class.java),
        emptySet(), "products")

    override fun fromJson(reader: JsonReader): RecommendationSets.Entry {
        var id: String? = null
        var name: String? = null
        var key: String? = null
        var source: String? = null
        var products: List<ProductSummary>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName has already consumed a matched name, so those branches read only the
            // value. An unmatched name returns -1 and must be skipped as a name before its value
            // is skipped.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> key = stringAdapter.fromJson(reader)
                3 -> source = stringAdapter.fromJson(reader)
                4 -> products = productsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields absent from the object stay null, and a repeated key keeps its last value.
        return RecommendationSets.Entry(
            id = id,
            name = name,
            key = key,
            source = source,
            products = products
        )
    }

    override fun toJson(writer: JsonWriter,
            value: RecommendationSets.Entry?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("products")
        productsAdapter.toJson(writer, value.products)
        writer.endObject()
    }

    /**
     * The capacity 46 is the exact result length: 21 for the prefix, 24 for the type name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RecommendationSets.Entry").append(')')
    }
}
