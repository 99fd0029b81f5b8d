/*
 * Converts KOLHeader to and from a JSON object with title and description keys through Moshi.
 * fromJson walks each name in the object, decoding known keys with one shared nullable string
 * adapter and skipping all others. toJson writes both keys in a fixed order and rejects a null
 * header.
 */
package com.raldeno.campaign.newuserzone.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class KOLHeaderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KOLHeader>() {
    /**
     * The order of the names sets the indexes that selectName returns: 0 for title and 1 for
     * description, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

    /**
     * Shared by both fields. A key that is missing keeps its initial null.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("KOLHeader").append(')')
    }

    public override fun fromJson(reader: JsonReader): KOLHeader {
        var title: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input overwrites the earlier value, so the last occurrence
            // wins.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KOLHeader(
            title = title,
            description = description
        )
    }

    public override fun toJson(writer: JsonWriter, value_: KOLHeader?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
