/*
 * Converts BillboardItem to and from a JSON object with the keys title, deepLink and media.
 * fromJson starts with all three fields null and fills each one whose key appears, then builds the
 * item. toJson always writes the three keys in that fixed order.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BillboardItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillboardItem>() {
    /**
     * Index order here must match the branches in fromJson: 0 is title, 1 is deepLink and 2 is
     * media.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "deepLink", "media")

    /**
     * Used for both title and deepLink, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableMediaAdapter: JsonAdapter<BWMedia?> =
        moshi.adapter(BWMedia::class.java, emptySet(), "media")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("BillboardItem").append(')')
        }

    override fun fromJson(reader: JsonReader): BillboardItem {
        var title: String? = null
        var deepLink: String? = null
        var media: BWMedia? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so an extra key such as "id" is
            // skipped along with its whole value.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> deepLink = nullableStringAdapter.fromJson(reader)
                2 -> media = nullableMediaAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BillboardItem(title, deepLink, media)
    }

    override fun toJson(writer: JsonWriter, value_: BillboardItem?) {
        // A null item cannot be written directly; wrapping this adapter with nullSafe() writes
        // JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("deepLink")
        nullableStringAdapter.toJson(writer, value_.deepLink)
        writer.name("media")
        nullableMediaAdapter.toJson(writer, value_.media)
        writer.endObject()
    }
}
