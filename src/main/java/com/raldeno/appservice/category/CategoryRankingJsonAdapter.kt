/*
 * Converts CategoryRanking to and from a JSON object with the keys category, gender and products.
 * Each value is handed to a nested adapter that is fetched from the given Moshi once, when this
 * adapter is built. Reading collects the three values in local variables and builds the object
 * only after the closing brace. Writing emits the keys in a fixed order.
 */
package com.raldeno.appservice.category

import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class CategoryRankingJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryRanking>(){
    /**
     * selectName returns the position of a key in this list, so the order must match the when
     * branches in fromJson: 0 is category, 1 is gender and 2 is products.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("category", "gender", "products")
    private val nullableCategoryAdapter: JsonAdapter<Category?> =
        moshi.adapter(Category::class.java, emptySet(), "category")
    private val nullableGenderTypeAdapter: JsonAdapter<GenderType?> =
        moshi.adapter(GenderType::class.java, emptySet(), "gender")
    /**
     * A List of Product needs a parameterized type so that Moshi hands each element to the adapter
     * for Product.
     */
    private val nullableListOfProductAdapter: JsonAdapter<List<CategoryRanking.Product>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CategoryRanking.Product::class.java),
            emptySet(),
            "products"
        )

    override fun toString(): String = "GeneratedJsonAdapter(CategoryRanking)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CategoryRanking {
        var category: Category? = null
        var gender: GenderType? = null
        // A key absent from the input leaves its local null, so an empty object {} yields
        // CategoryRanking(null, null, null).
        var products: List<CategoryRanking.Product>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated, it is read again and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> category = nullableCategoryAdapter.fromJson(reader)
                1 -> gender = nullableGenderTypeAdapter.fromJson(reader)
                2 -> products = nullableListOfProductAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys return -1. Both the name and its whole value, including any
                    // nested object, are skipped so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CategoryRanking(category, gender, products)
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: CategoryRanking?
    ) {
        // A null ranking is refused instead of being written as JSON null; callers who need that
        // must use the null-safe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as the options, and each is written even when its
        // value is null, leaving that case to the nullable nested adapters.
        writer.beginObject()
        writer.name("category")
        nullableCategoryAdapter.toJson(writer, value.category)
        writer.name("gender")
        nullableGenderTypeAdapter.toJson(writer, value.gender)
        writer.name("products")
        nullableListOfProductAdapter.toJson(writer, value.products)
        writer.endObject()
    }
}
