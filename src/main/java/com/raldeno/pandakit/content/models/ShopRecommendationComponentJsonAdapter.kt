/*
 * Reads and writes ShopRecommendationComponent as a JSON object with the keys title, titleColor
 * and shopRecommendations. It uses delegate adapters looked up once from the Moshi passed in.
 * fromJson matches each key by its index in the options table, fills a local, skips unknown keys,
 * and builds the data class at the end. toJson writes the three fields in a fixed order.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated json adapter for [ShopRecommendationComponent].
 */
class ShopRecommendationComponentJsonAdapter(moshi: Moshi) :
    JsonAdapter<ShopRecommendationComponent>() {

    /**
     * The positions of these names (0, 1, 2) are the branch numbers fromJson switches on, so
     * reordering them without changing the branches would put values into the wrong field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "titleColor", "shopRecommendations")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    /**
     * The parameterized List<Recommendation> type makes each element decode through whichever
     * adapter Moshi has for Recommendation.
     */
    private val nullableListOfRecommendationAdapter: JsonAdapter<List<Recommendation>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Recommendation::class.java
            ),
            emptySet(), "shopRecommendations"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ShopRecommendationComponent)"

    override fun fromJson(reader: JsonReader): ShopRecommendationComponent {
        var title: String? = null
        var titleColor: String? = null
        // A key absent from the input leaves its field null, and a repeated key keeps its last
        // value.
        var shopRecommendations: List<Recommendation>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> titleColor = nullableStringAdapter.fromJson(reader)
                2 -> shopRecommendations = nullableListOfRecommendationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShopRecommendationComponent(title, titleColor, shopRecommendations)
    }

    override fun toJson(writer: JsonWriter, value: ShopRecommendationComponent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("titleColor")
        nullableStringAdapter.toJson(writer, value.titleColor)

        writer.name("shopRecommendations")
        // Every field is named even when its value is null; whether a null field appears in the
        // output depends on the writer's serializeNulls setting.
        nullableListOfRecommendationAdapter.toJson(writer, value.shopRecommendations)

        writer.endObject()
    }
}
