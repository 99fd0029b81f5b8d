/*
 * Converts GMRecommendation.RecommendationItem to and from a JSON object with an id string and a
 * products list. fromJson reads those two keys in any order, discards any others, and builds the
 * item from whatever was found, so absent keys become null. toJson writes id first and products
 * second, and the list elements are handled by the ProductSummary list adapter obtained from
 * Moshi.
 */
package com.raldeno.appservice.recommendation

import com.raldeno.appservice.product.ProductSummary
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** ADAPTER FOR com.raldeno.appservice.recommendation */
class GMRecommendation_RecommendationItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<GMRecommendation.RecommendationItem>() {
    /**
     * selectName returns 0 for id and 1 for products, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "products")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * The element type is given to Moshi as List<ProductSummary>, so each array entry is decoded
     * by the ProductSummary adapter Moshi has.
     */
    private val productsAdapter: JsonAdapter<List<ProductSummary>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ProductSummary::class.java), emptySet(), "products")

    override fun toString(): String = buildString(57) {
            append("GeneratedJsonAdapter(").append("GMRecommendation.RecommendationItem")
            append(')')
            }

    /**
     * An empty object yields an item with both fields null; an explicit JSON null for products
     * also gives null, not an empty list.
     */
    override fun fromJson(reader: JsonReader): GMRecommendation.RecommendationItem {
        var id: String? = null
        var products: List<ProductSummary>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> products = productsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GMRecommendation.RecommendationItem(
                id = id,
                products = products
                )
        }

    override fun toJson(writer: JsonWriter, value_: GMRecommendation.RecommendationItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("products")
        productsAdapter.toJson(writer, value_.products)
        writer.endObject()
        }
    }
