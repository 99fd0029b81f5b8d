/*
 * Converts HotSearch.BannerItem to and from a JSON object with the keys title, subTitle, media and
 * deepLink. It gets one nullable String adapter and one BWMedia adapter from the Moshi instance
 * passed in. fromJson reads the keys in any order into locals and builds the item once the object
 * closes. toJson always writes the four keys in that fixed order.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class HotSearch_BannerItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<HotSearch.BannerItem>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subTitle", "media",
            "deepLink")

    /**
     * This one nullable String adapter serves title, subTitle and deepLink.
     */
    private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val mediaAdapter: JsonAdapter<BWMedia?> = moshi.adapter(BWMedia::class.java,
            emptySet(), "media")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("HotSearch.BannerItem").append(')')
        }

    override fun fromJson(reader: JsonReader): HotSearch.BannerItem {
        var title: String? = null
        var subTitle: String? = null
        var media: BWMedia? = null
        var deepLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Every field is nullable, so a missing key or a JSON null leaves the field null. A
            // repeated key keeps its last value, so {"title":"a","title":"b"} yields title "b".
            when (reader.selectName(options)) {
                0 -> title = titleAdapter.fromJson(reader)
                1 -> subTitle = titleAdapter.fromJson(reader)
                2 -> media = mediaAdapter.fromJson(reader)
                3 -> deepLink = titleAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HotSearch.BannerItem(
            title = title,
            subTitle = subTitle,
            media = media,
            deepLink = deepLink
        )
    }

    override fun toJson(writer: JsonWriter, value_: HotSearch.BannerItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("subTitle")
        titleAdapter.toJson(writer, value_.subTitle)
        writer.name("media")
        mediaAdapter.toJson(writer, value_.media)
        writer.name("deepLink")
        titleAdapter.toJson(writer, value_.deepLink)
        writer.endObject()
    }
}
