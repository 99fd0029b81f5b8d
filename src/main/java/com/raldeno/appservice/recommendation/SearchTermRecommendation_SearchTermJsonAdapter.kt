/*
 * Reads and writes SearchTermRecommendation.SearchTerm as a JSON object whose only known key is
 * items. That key holds a list of Item values, handled by whatever adapter Moshi resolves for
 * SearchTermRecommendation.Item.
 */
package com.raldeno.appservice.recommendation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchTermRecommendation_SearchTermJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchTermRecommendation.SearchTerm>() {
    /**
     * With a single name, selectName can only return 0 for items or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items")

        private val itemsAdapter: JsonAdapter<List<SearchTermRecommendation.Item>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SearchTermRecommendation.Item::class.java), emptySet(), "items")

        override fun fromJson(reader: JsonReader): SearchTermRecommendation.SearchTerm {
            var items: List<SearchTermRecommendation.Item>? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // Other keys are skipped, name and value alike, so extra fields in the input are
                // ignored. Items stays null if the key never appears.
                when (reader.selectName(options)) {
                    0 -> items = itemsAdapter.fromJson(reader)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            return SearchTermRecommendation.SearchTerm(
                items = items
            )
        }

        override fun toJson(writer: JsonWriter,
                value: SearchTermRecommendation.SearchTerm?) {
            // Null is refused here, so a nullable SearchTerm needs the nullSafe wrapper before it
            // can be written.
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("items")
            itemsAdapter.toJson(writer, value.items)
            writer.endObject()
        }

        /**
         * The capacity 57 is the exact result length: 21 + 35 + 1 characters.
         */
        override fun toString(): String = buildString(57) {
            append("GeneratedJsonAdapter(").append("SearchTermRecommendation.SearchTerm").append(')')
        }
}
