/*
 * Converts VideoTitleModel to and from a JSON object with a single title field, whose value goes
 * through a String adapter from the given Moshi instance.
 */
package com.raldeno.campaign.newuserzone.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoTitleModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoTitleModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "title"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    /**
     * The capacity of 37 is the exact length of the result: 21 characters for the prefix, 15 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("VideoTitleModel").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoTitleModel {
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any name other than title returns -1 and is skipped along with its value, so extra
            // fields are ignored.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing title stays null, so {} and {"title":null} both give VideoTitleModel(null).
        return VideoTitleModel(
            title = title
        )
    }

    override fun toJson(writer: JsonWriter, value_: VideoTitleModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
