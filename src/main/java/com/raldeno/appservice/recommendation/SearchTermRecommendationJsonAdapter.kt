/*
 * Reads and writes SearchTermRecommendation as a JSON object with the keys men, women and kids,
 * each holding a SearchTerm. A single SearchTerm adapter, resolved from Moshi at construction,
 * serves all three keys in both directions.
 */
package com.raldeno.appservice.recommendation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchTermRecommendationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchTermRecommendation>() {
    /**
     * The index order here fixes the fromJson branches: men is 0, women is 1 and kids is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("men", "women", "kids")

    private val searchTermAdapter: JsonAdapter<SearchTermRecommendation.SearchTerm> =
        moshi.adapter(SearchTermRecommendation.SearchTerm::class.java, emptySet(), "men")

    override fun fromJson(reader: JsonReader): SearchTermRecommendation {
        var men: SearchTermRecommendation.SearchTerm? = null
        var women: SearchTermRecommendation.SearchTerm? = null
        var kids: SearchTermRecommendation.SearchTerm? = null
        reader.beginObject()
        // Loops until the object's closing brace. A key absent from the input leaves its field
        // null, and a key given twice keeps the later value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> men = searchTermAdapter.fromJson(reader)
                1 -> women = searchTermAdapter.fromJson(reader)
                2 -> kids = searchTermAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchTermRecommendation(
            men = men,
            women = women,
            kids = kids
        )
    }

    override fun toJson(writer: JsonWriter,
            value: SearchTermRecommendation?) {
        // Throws instead of writing JSON null, so callers holding a nullable
        // SearchTermRecommendation need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("men")
        searchTermAdapter.toJson(writer, value.men)
        writer.name("women")
        searchTermAdapter.toJson(writer, value.women)
        writer.name("kids")
        searchTermAdapter.toJson(writer, value.kids)
        writer.endObject()
    }

    /**
     * The capacity 46 matches the result exactly: 21 + 24 + 1 characters.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SearchTermRecommendation").append(')')
    }
}
