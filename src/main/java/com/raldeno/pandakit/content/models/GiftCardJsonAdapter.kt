/*
 * Converts GiftCard to and from a JSON object with the keys tcTitle, tcTextContent, icon,
 * description and code. Each field goes through a nested adapter obtained from the Moshi instance
 * at construction: one string adapter shared by four fields, and one Media adapter for icon.
 * fromJson accepts keys in any order, whereas toJson always writes them in the fixed order above.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GiftCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GiftCard>() {
    /**
     * The order here fixes the indexes that selectName returns, which the when in fromJson maps
     * back to fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tcTitle",
            "tcTextContent", "icon", "description", "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "tcTitle")

    private val nullableMediaAdapter: JsonAdapter<Media?> =
            moshi.adapter(Media::class.java, emptySet(), "icon")

    override fun toString(): String = "GeneratedJsonAdapter(GiftCard)"

    override fun fromJson(reader: JsonReader): GiftCard {
        var tcTitle: String? = null
        var tcTextContent: String? = null
        var icon: Media? = null
        var description: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order. A repeated key overwrites the earlier value, so
            // {"code":"A","code":"B"} yields code B, and a missing key leaves its field null.
            when (reader.selectName(options)) {
                0 -> tcTitle = nullableStringAdapter.fromJson(reader)
                1 -> tcTextContent = nullableStringAdapter.fromJson(reader)
                2 -> icon = nullableMediaAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> code = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GiftCard(
                tcTitle = tcTitle,
                tcTextContent = tcTextContent,
                icon = icon,
                description = description,
                code = code,
        )
    }

    override fun toJson(writer: JsonWriter, value: GiftCard?) {
        // Null is rejected rather than written as JSON null; callers that need null output wrap
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tcTitle")
        nullableStringAdapter.toJson(writer, value.tcTitle)
        writer.name("tcTextContent")
        nullableStringAdapter.toJson(writer, value.tcTextContent)
        writer.name("icon")
        nullableMediaAdapter.toJson(writer, value.icon)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
