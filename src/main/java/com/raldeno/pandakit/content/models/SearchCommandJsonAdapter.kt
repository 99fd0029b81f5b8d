/*
 * Turns SearchCommand into a JSON object with required womenItems and menItems arrays, and back
 * again, using one List adapter for SearchCommand.Item for both keys. fromJson stores each list as
 * its key appears and ignores unknown keys. It builds the command only after the closing brace,
 * when both lists are known. toJson writes womenItems before menItems.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SearchCommandJsonAdapter(moshi: Moshi) : JsonAdapter<SearchCommand>() {
    private val options: JsonReader.Options = JsonReader.Options.of("womenItems", "menItems")

    /**
     * Both keys share this adapter because they have the same element type; it is requested under
     * the womenItems name but also decodes menItems.
     */
    private val itemListAdapter: JsonAdapter<List<SearchCommand.Item>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SearchCommand.Item::class.java),
            emptySet(), "womenItems")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("SearchCommand").append(')')
        }

    override fun fromJson(reader: JsonReader): SearchCommand {
        var womenItems: List<SearchCommand.Item>? = null
        var menItems: List<SearchCommand.Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> womenItems = itemListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("womenItems", "womenItems", reader)
                1 -> menItems = itemListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("menItems", "menItems", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws missingProperty here. For example, {"womenItems":
        // []} fails on menItems even though the women list parsed.
        return SearchCommand(
            womenItems = womenItems ?: throw Util.missingProperty("womenItems", "womenItems", reader),
            menItems = menItems ?: throw Util.missingProperty("menItems", "menItems", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchCommand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("womenItems")
        itemListAdapter.toJson(writer, value_.womenItems)
        writer.name("menItems")
        itemListAdapter.toJson(writer, value_.menItems)
        writer.endObject()
    }
}
