/*
 * Reads and writes SizeShop as a JSON object with the keys title, media and categoryId, using
 * three delegate adapters taken from the Moshi passed in. fromJson fills a local for each
 * recognised key, skips other keys, and builds SizeShop once the object closes. toJson emits all
 * three names in a fixed order.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated json adapter for [SizeShop].
 */
class SizeShopJsonAdapter(moshi: Moshi) : JsonAdapter<SizeShop>() {

    /**
     * The order of these names sets the indices 0 to 2 that fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "media", "categoryId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    private val nullableMediaAdapter: JsonAdapter<Media?> = moshi.adapter(
        Media::class.java,
        emptySet(), "media"
    )

    /**
     * The boxed Integer type is requested so that a JSON null becomes a null categoryId, where the
     * primitive int adapter would reject it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "categoryId"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SizeShop)"

    override fun fromJson(reader: JsonReader): SizeShop {
        var title: String? = null
        var media: Media? = null
        // Missing keys leave these values null.
        var categoryId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> media = nullableMediaAdapter.fromJson(reader)
                2 -> categoryId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // SizeShop is built only after the object has been closed, so malformed or truncated input
        // throws before any value is returned.
        reader.endObject()
        return SizeShop(title, media, categoryId)
    }

    override fun toJson(writer: JsonWriter, value: SizeShop?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("media")
        nullableMediaAdapter.toJson(writer, value.media)

        writer.name("categoryId")
        // A null categoryId still gets its name written here; the writer decides whether the null
        // pair is kept.
        nullableIntAdapter.toJson(writer, value.categoryId)

        writer.endObject()
    }
}
