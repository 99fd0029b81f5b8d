/*
 * Converts Reward to and from a JSON object with keys "title" and "link", using one shared String
 * adapter from the given Moshi for both. Reading starts with both fields null and fills only the
 * keys that appear, so a missing key stays null. Any other key is skipped. Writing puts title
 * before link.
 */
package com.raldeno.accountslice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RewardJsonAdapter(moshi: Moshi) : JsonAdapter<Reward>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "link")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")
    override fun fromJson(reader: JsonReader): Reward {
        reader.beginObject()
        var title: String? = null
        var link: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's position in options: 0 for title, 1 for link, and -1
            // for any other key.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> link = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears more than once, the last value read is kept.
        return Reward(
                title = title,
            link = link
        )
    }

    override fun toJson(writer: JsonWriter, value_: Reward?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Reward").append(')')
    }
}
