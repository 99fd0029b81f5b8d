/*
 * Converts GMRecommendation to and from JSON. fromJson maps the five object keys, by their
 * position in the options list, to locals that it fills in any order and then passes to the
 * constructor. Nested lists go to adapters resolved once from Moshi in the constructor, and brands
 * and categories share one adapter because both are lists of RecommendationItem. Every field may
 * be absent, so no missing-key errors are raised, and unknown keys are skipped.
 */
package com.raldeno.appservice.recommendation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GMRecommendationJsonAdapter(moshi: Moshi) : JsonAdapter<GMRecommendation>() {
    /**
     * The order of the options fixes the selectName indices (sid 0, brands 1, categories 2,
     * strategies 3, products 4), and the when branches below must match it.
     */
    private val options =
        JsonReader.Options.of("sid", "brands", "categories", "strategies", "products")
    private val sidAdapter = moshi.adapter<String>(String::class.java, emptySet(), "sid")
    private val brandsAdapter =
        moshi.adapter<List<GMRecommendation.RecommendationItem>>(
            Types.newParameterizedType(
                List::class.java,
                GMRecommendation.RecommendationItem::class.java
            ),
            emptySet(),
            "brands"
        )
    /**
     * Registered under the Kotlin name productEntries, although the JSON key is "strategies".
     */
    private val productEntriesAdapter =
        moshi.adapter<List<GMRecommendation.ProductEntry>>(
            Types.newParameterizedType(
                List::class.java,
                GMRecommendation.ProductEntry::class.java
            ),
            emptySet(),
            "productEntries"
        )
    private val productsAdapter =
        moshi.adapter<List<GMRecommendation.ProductWithSource>>(
            Types.newParameterizedType(
                List::class.java,
                GMRecommendation.ProductWithSource::class.java
            ),
            emptySet(),
            "products"
        )

    override fun fromJson(reader: JsonReader): GMRecommendation {
        var sid: String? = null
        var brands: List<GMRecommendation.RecommendationItem>? = null
        var categories: List<GMRecommendation.RecommendationItem>? = null
        var productEntries: List<GMRecommendation.ProductEntry>? = null
        var products: List<GMRecommendation.ProductWithSource>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, with the input {"x":1,"sid":"a"}, selectName returns -1 for x, so its
            // name and value are skipped, and then 0 for sid; a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> sid = sidAdapter.fromJson(reader)
                1 -> brands = brandsAdapter.fromJson(reader)
                2 -> categories = brandsAdapter.fromJson(reader)
                3 -> productEntries = productEntriesAdapter.fromJson(reader)
                4 -> products = productsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GMRecommendation(
            sid = sid,
            brands = brands,
            categories = categories,
            productEntries = productEntries,
            products = products
        )
    }

    override fun toJson(writer: JsonWriter, value: GMRecommendation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written in a fixed order, and each delegate adapter receives its value
        // as is, including null; whether a null name-value pair appears in the output depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("sid")
        sidAdapter.toJson(writer, value.sid)
        writer.name("brands")
        brandsAdapter.toJson(writer, value.brands)
        writer.name("categories")
        brandsAdapter.toJson(writer, value.categories)
        writer.name("strategies")
        productEntriesAdapter.toJson(writer, value.productEntries)
        writer.name("products")
        productsAdapter.toJson(writer, value.products)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GMRecommendation)"
}
