/*
 * Reads and writes HotSearch.CellItem as a JSON object of title, present, media and deepLink. The
 * String, Boolean and BWMedia adapters are fetched once from the given Moshi. fromJson collects
 * values into locals while it scans keys in any order, and constructs the item after endObject.
 * toJson emits the same four keys in a fixed order.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class HotSearch_CellItemJsonAdapter(moshi: Moshi) : JsonAdapter<HotSearch.CellItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "present", "media",
            "deepLink")

    private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * javaObjectType asks Moshi for the boxed Boolean adapter, so a JSON null for present reads as
     * null instead of failing as a primitive boolean would.
     */
    private val presentAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "present")

    private val mediaAdapter: JsonAdapter<BWMedia?> = moshi.adapter(BWMedia::class.java,
            emptySet(), "media")

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("HotSearch.CellItem").append(')')
        }

    override fun fromJson(reader: JsonReader): HotSearch.CellItem {
        var title: String? = null
        var present: Boolean? = null
        var media: BWMedia? = null
        var deepLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = titleAdapter.fromJson(reader)
                1 -> present = presentAdapter.fromJson(reader)
                2 -> media = mediaAdapter.fromJson(reader)
                3 -> deepLink = titleAdapter.fromJson(reader)
                else -> {
                    // Keys not listed in options, such as an unexpected "id", are dropped along
                    // with their values, so extra fields do not stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HotSearch.CellItem(
            title = title,
            present = present,
            media = media,
            deepLink = deepLink
        )
    }

    override fun toJson(writer: JsonWriter, value_: HotSearch.CellItem?) {
        // Only a null item itself is rejected here; null fields inside it are passed on to their
        // adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("present")
        presentAdapter.toJson(writer, value_.present)
        writer.name("media")
        mediaAdapter.toJson(writer, value_.media)
        writer.name("deepLink")
        titleAdapter.toJson(writer, value_.deepLink)
        writer.endObject()
    }
}
