/*
 * Converts VideoModel to and from a JSON object with the fields key and media. Each field's value
 * is handled by its own adapter, taken from the given Moshi instance. Reading matches names
 * against the prepared options table and fills local variables before building the model. Writing
 * always emits both names, even when a value is null.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "key",
        "media"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "key"
    )

    private val mediaAdapter: JsonAdapter<BWMedia?> = moshi.adapter(
        BWMedia::class.java,
        emptySet(), "media"
    )

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("VideoModel").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoModel {
        var key: String? = null
        var media: BWMedia? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options, so 0 means key and 1 means media. A field
            // that appears twice keeps its last value.
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader)
                1 -> media = mediaAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent fields stay null, so an empty object {} yields VideoModel(null, null).
        return VideoModel(
            key = key,
            media = media
        )
    }

    override fun toJson(writer: JsonWriter, value_: VideoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("media")
        mediaAdapter.toJson(writer, value_.media)
        writer.endObject()
    }
}
