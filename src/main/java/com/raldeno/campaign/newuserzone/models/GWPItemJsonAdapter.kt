/*
 * Converts GWPItem to and from a JSON object with the keys image, title and description, using
 * Moshi. fromJson accepts the keys in any order and skips unknown keys. It sends image to the
 * BWMedia adapter and both text keys to one shared String adapter. Any key that is absent stays
 * null.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GWPItemJsonAdapter(moshi: Moshi) : JsonAdapter<GWPItem>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("image",
            "title",
            "description")

    private val imageAdapter: JsonAdapter<BWMedia?> = moshi.adapter(BWMedia::class.java, kotlin.collections.emptySet(), "image")

    /**
     * Serves both title and description. The "title" argument is only the field name Moshi
     * reports, and description reads and writes through this same adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "title")

    override fun toString(): String {
        return StringBuilder(29).append("GeneratedJsonAdapter(").append("GWPItem").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): GWPItem {
        var image: BWMedia? = null
        var title: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> image = imageAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GWPItem(
            image = image,
            title = title,
            description = description
        )
    }

    /**
     * A null model throws, and nullSafe() is needed to write null. Each field is written even when
     * it is null, and the writer's serializeNulls setting decides whether that name/null pair
     * appears.
     */
    override fun toJson(writer: JsonWriter, value_: GWPItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
