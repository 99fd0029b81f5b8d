/*
 * Converts a CategoryRecommendation to and from a JSON object whose only recognised key is
 * "entries", which holds the category list. The element list is handed to a list adapter that
 * Moshi resolves once in the constructor, so each item goes through Moshi's adapter for
 * CategoryRecommendation.Item. This class only walks the object's keys and skips any it does not
 * know.
 */
package com.raldeno.appservice.recommendation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CategoryRecommendationJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryRecommendation>() {
    /**
     * Index 0 returned by selectName means "entries", which is stored in the Kotlin property named
     * categories.
     */
    private val options = JsonReader.Options.of("entries")
    private val itemsAdapter =
        moshi.adapter<List<CategoryRecommendation.Item>>(
            Types.newParameterizedType(
                List::class.java,
                CategoryRecommendation.Item::class.java
            ),
            emptySet(),
            "categories"
        )

    override fun fromJson(reader: JsonReader): CategoryRecommendation {
        // Stays null when "entries" is absent, and no missing-key error is raised; if the key
        // appears twice, the later value replaces the earlier one.
        var categories: List<CategoryRecommendation.Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> categories = itemsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CategoryRecommendation(
            categories = categories
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoryRecommendation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entries")
        itemsAdapter.toJson(writer, value.categories)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CategoryRecommendation)"
}
