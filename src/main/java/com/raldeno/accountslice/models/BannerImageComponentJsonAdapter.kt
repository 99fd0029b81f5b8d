/*
 * Converts BannerImageComponent to and from JSON with Moshi, reading and writing only its "media"
 * field. The parser loops over keys, decodes "media" through the Media adapter and skips unknown
 * names along with their values. Duplicate "media" keys leave the last value. Serialising a null
 * component throws, so nullable use needs nullSafe().
 */
package com.raldeno.accountslice.models

import com.raldeno.pandakit.content.models.Media
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerImageComponentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BannerImageComponent>() {

    private val options: JsonReader.Options = JsonReader.Options.of("media")

    private val mediaAdapter: JsonAdapter<Media?> = moshi.adapter(Media::class.java, emptySet(),
        "media")

    override fun fromJson(reader: JsonReader): BannerImageComponent {
        var media: Media? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any result other than 0 or -1 cannot occur with one option, so no further branch is
            // needed.
            when (reader.selectName(options)) {
                0 -> media = mediaAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Ends the object after every key has been consumed; skipping both name and value for
        // unknown keys keeps the reader aligned for this call.
        reader.endObject()
        return BannerImageComponent(
            media
        )
    }

    override fun toJson(writer: JsonWriter, value: BannerImageComponent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("media")
        mediaAdapter.toJson(writer, value.media)
        writer.endObject()
    }

    /**
     * A capacity of 42 equals 21 prefix characters, plus 20 for the type name, plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BannerImageComponent").append(')')
    }
}
