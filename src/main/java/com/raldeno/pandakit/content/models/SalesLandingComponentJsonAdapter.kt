/*
 * Converts SalesLandingComponent to and from a JSON object with seven keys, delegating to the
 * DiscountShop and RecommendationGroup adapters and to list adapters for banners, categories and
 * size shops. All child adapters are fetched from Moshi in the constructor and run on each nested
 * object or array. fromJson collects values in locals and constructs the component only after
 * endObject. toJson emits all seven keys in declaration order.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SalesLandingComponentJsonAdapter(moshi: Moshi) :
    JsonAdapter<SalesLandingComponent>() {

    /**
     * The index selectName returns is a position in this list, mapping title to 0 through
     * recommendationGroup to 6 in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "titleColor",
        "banners",
        "categories",
        "discountShop",
        "sizeShops",
        "recommendationGroup"
    )
    /**
     * Serves both title and titleColor; the title label only appears in Moshi's lookup error
     * message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )
    /**
     * Built from a parameterized List type so that Moshi can find an adapter for the element
     * class; a failed lookup throws here, when this adapter is constructed.
     */
    private val nullableListOfBannerAdapter: JsonAdapter<List<Banner>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Banner::class.java),
        emptySet(),
        "banners"
    )
    private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Category::class.java),
        emptySet(),
        "categories"
    )
    private val nullableDiscountShopAdapter: JsonAdapter<DiscountShop?> = moshi.adapter(
        DiscountShop::class.java,
        emptySet(),
        "discountShop"
    )
    private val nullableListOfSizeShopAdapter: JsonAdapter<List<SizeShop>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SizeShop::class.java),
        emptySet(),
        "sizeShops"
    )
    private val nullableRecommendationGroupAdapter: JsonAdapter<RecommendationGroup?> =
        moshi.adapter(
            RecommendationGroup::class.java,
            emptySet(),
            "recommendationGroup"
        )

    /**
     * Absent keys leave their field null and a repeated key keeps its last value, so
     * {"titleColor":"red","titleColor":"blue"} yields titleColor blue with the other six fields
     * null.
     */
    override fun fromJson(reader: JsonReader): SalesLandingComponent {
        var title: String? = null
        var titleColor: String? = null
        var banners: List<Banner>? = null
        var categories: List<Category>? = null
        var discountShop: DiscountShop? = null
        var sizeShops: List<SizeShop>? = null
        var recommendationGroup: RecommendationGroup? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> titleColor = nullableStringAdapter.fromJson(reader)
                2 -> banners = nullableListOfBannerAdapter.fromJson(reader)
                3 -> categories = nullableListOfCategoryAdapter.fromJson(reader)
                4 -> discountShop = nullableDiscountShopAdapter.fromJson(reader)
                5 -> sizeShops = nullableListOfSizeShopAdapter.fromJson(reader)
                6 -> recommendationGroup = nullableRecommendationGroupAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped before the next hasNext check, even when that value is a
                    // whole nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SalesLandingComponent(
            title = title,
            titleColor = titleColor,
            banners = banners,
            categories = categories,
            discountShop = discountShop,
            sizeShops = sizeShops,
            recommendationGroup = recommendationGroup
        )
    }

    /**
     * A null component throws instead of writing null. Null fields are still handed to their
     * adapters after their key name is written.
     */
    override fun toJson(writer: JsonWriter, value: SalesLandingComponent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("titleColor")
        nullableStringAdapter.toJson(writer, value.titleColor)
        writer.name("banners")
        nullableListOfBannerAdapter.toJson(writer, value.banners)
        writer.name("categories")
        nullableListOfCategoryAdapter.toJson(writer, value.categories)
        writer.name("discountShop")
        nullableDiscountShopAdapter.toJson(writer, value.discountShop)
        writer.name("sizeShops")
        nullableListOfSizeShopAdapter.toJson(writer, value.sizeShops)
        writer.name("recommendationGroup")
        nullableRecommendationGroupAdapter.toJson(writer, value.recommendationGroup)
        writer.endObject()
    }

    /**
     * Capacity 43 is 21 for the prefix, 21 for SalesLandingComponent and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("SalesLandingComponent").append(')')
        }
}
