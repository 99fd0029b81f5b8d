/*
 * Converts RecommendationBrand to and from a JSON object with four string keys, a product count
 * and a list of brand products. fromJson reads the keys in any order into locals, skips unknown
 * names and then builds the brand; toJson writes all six keys in a fixed order. The list travels
 * under the JSON key images but fills the products property, so the JSON name and the Kotlin name
 * differ on purpose in both directions.
 */
package com.raldeno.appservice.recommendation

import com.raldeno.appkit.moshi.NullableInt
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** ADAPTER FOR com.raldeno.appservice.recommendation */
class RecommendationBrandJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendationBrand>() {
    /**
     * The list key appears here as images, so the index 5 branch is the only way the products
     * property gets filled.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brandId", "brandName",
            "numberOfProducts", "dateRange", "source", "images")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "brandId")

    /**
     * Int::class.javaObjectType asks for the boxed Integer, and the NullableInt qualifier means
     * Moshi uses the adapter registered under that annotation, not its default Int adapter.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            setOf(NullableInt()), "numberOfProducts")

    /**
     * The "products" label only names the field in error messages; the key actually read and
     * written is images.
     */
    private val productsAdapter: JsonAdapter<List<BrandProduct>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BrandProduct::class.java),
            emptySet(), "products")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("RecommendationBrand").append(')')
            }

    override fun fromJson(reader: JsonReader): RecommendationBrand {
        var brandId: String? = null
        var brandName: String? = null
        var numberOfProducts: Int? = null
        var dateRange: String? = null
        var source: String? = null
        var images: List<BrandProduct>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brandId = stringAdapter.fromJson(reader)
                1 -> brandName = stringAdapter.fromJson(reader)
                2 -> numberOfProducts = integerAdapter.fromJson(reader)
                3 -> dateRange = stringAdapter.fromJson(reader)
                4 -> source = stringAdapter.fromJson(reader)
                // The value under images is stored in a local named images and passed to the
                // constructor as products.
                5 -> images = productsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the six keys that never appeared stays null here, because every local starts as
        // null.
        return RecommendationBrand(
                brandId = brandId,
                brandName = brandName,
                numberOfProducts = numberOfProducts,
                dateRange = dateRange,
                source = source,
                products = images
                )
        }

    override fun toJson(writer: JsonWriter, value_: RecommendationBrand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
        writer.beginObject()
        writer.name("brandId")
        stringAdapter.toJson(writer, value_.brandId)
        writer.name("brandName")
        stringAdapter.toJson(writer, value_.brandName)
        writer.name("numberOfProducts")
        integerAdapter.toJson(writer, value_.numberOfProducts)
        writer.name("dateRange")
        stringAdapter.toJson(writer, value_.dateRange)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        // The products property is written back out under the images key, so a round trip keeps
        // the same JSON name.
        writer.name("images")
        productsAdapter.toJson(writer, value_.products)
        writer.endObject()
        }
    }
