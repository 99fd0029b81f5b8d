/*
 * Converts GMRecommendation.ProductEntry to and from a JSON object with the keys strategy,
 * products, experiments, ranking and title. fromJson reads the keys in any order into local
 * variables and builds the entry once the object closes, while toJson writes all five keys in one
 * fixed order. The product list, experiment list and ranking object go to nested adapters taken
 * from the Moshi instance given to the constructor, and one String adapter serves both strategy
 * and title.
 */
package com.raldeno.appservice.recommendation

import com.raldeno.appservice.product.ProductSummary
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** ADAPTER FOR com.raldeno.appservice.recommendation */
class GMRecommendation_ProductEntryJsonAdapter(moshi: Moshi) : JsonAdapter<GMRecommendation.ProductEntry>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * these names means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("strategy", "products",
            "experiments", "ranking", "title")

    /**
     * The last argument only names the field for Moshi's error messages; the adapter itself is
     * also reused for the title key.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "strategy")

    private val productsAdapter: JsonAdapter<List<ProductSummary>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ProductSummary::class.java), emptySet(), "products")

    private val experimentsAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "experiments")

    /**
     * Ranking is a nested type, so its JSON shape is decided by whatever adapter Moshi has for it,
     * not by this class.
     */
    private val rankingAdapter: JsonAdapter<GMRecommendation.ProductEntry.Ranking?> =
            moshi.adapter(GMRecommendation.ProductEntry.Ranking::class.java, emptySet(), "ranking")

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("GMRecommendation.ProductEntry").append(')')
            }

    /**
     * A key absent from the input leaves its property null, and a key that appears twice keeps its
     * last value, since each branch just overwrites its local variable.
     */
    override fun fromJson(reader: JsonReader): GMRecommendation.ProductEntry {
        var strategy: String? = null
        var products: List<ProductSummary>? = null
        var experiments: List<String>? = null
        var ranking: GMRecommendation.ProductEntry.Ranking? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> strategy = stringAdapter.fromJson(reader)
                1 -> products = productsAdapter.fromJson(reader)
                2 -> experiments = experimentsAdapter.fromJson(reader)
                3 -> ranking = rankingAdapter.fromJson(reader)
                4 -> title = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GMRecommendation.ProductEntry(
                strategy = strategy,
                products = products,
                experiments = experiments,
                ranking = ranking,
                title = title
                )
        }

    /**
     * Every key is written even when its property is null; each nested adapter passes the null to
     * the writer, whose null setting decides whether the name appears.
     */
    override fun toJson(writer: JsonWriter, value_: GMRecommendation.ProductEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
        writer.beginObject()
        writer.name("strategy")
        stringAdapter.toJson(writer, value_.strategy)
        writer.name("products")
        productsAdapter.toJson(writer, value_.products)
        writer.name("experiments")
        experimentsAdapter.toJson(writer, value_.experiments)
        writer.name("ranking")
        rankingAdapter.toJson(writer, value_.ranking)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
        }
    }
