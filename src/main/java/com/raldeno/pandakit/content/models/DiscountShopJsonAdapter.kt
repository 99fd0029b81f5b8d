/*
 * Converts DiscountShop to and from a JSON object with the keys title, media and discountRanges,
 * passing each value to a Moshi adapter looked up once in the constructor. fromJson matches keys
 * against a fixed option table, skips unknown keys and builds the object only after the closing
 * brace. toJson always writes the three keys in the same order.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DiscountShopJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountShop>() {

    /**
     * selectName returns a key's position in this list, so this order must match the when branches
     * in fromJson: title is 0, media is 1 and discountRanges is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "media",
        "discountRanges"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )
    /**
     * The last argument only names the field in Moshi's error message; if no Media or
     * DiscountRange adapter can be found, construction fails here rather than during parsing.
     */
    private val nullableMediaAdapter: JsonAdapter<Media?> = moshi.adapter(
        Media::class.java,
        emptySet(),
        "media"
    )
    private val nullableListOfDiscountRangeAdapter: JsonAdapter<List<DiscountRange>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DiscountRange::class.java),
            emptySet(),
            "discountRanges"
        )

    /**
     * Keys that are absent or hold JSON null leave their field null, and a repeated key keeps its
     * last value, so {"title":"A","x":1} gives title A, skips x, and leaves media and
     * discountRanges null.
     */
    override fun fromJson(reader: JsonReader): DiscountShop {
        var title: String? = null
        var media: Media? = null
        var discountRanges: List<DiscountRange>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> media = nullableMediaAdapter.fromJson(reader)
                2 -> discountRanges = nullableListOfDiscountRangeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DiscountShop(
            title = title,
            media = media,
            discountRanges = discountRanges
        )
    }

    override fun toJson(writer: JsonWriter, value: DiscountShop?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("media")
        nullableMediaAdapter.toJson(writer, value.media)
        writer.name("discountRanges")
        nullableListOfDiscountRangeAdapter.toJson(writer, value.discountRanges)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length: 21 characters of prefix, 12 for DiscountShop and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("DiscountShop").append(')')
        }
}
