/*
 * Reads and writes HotSearch as a JSON object with three Item-valued keys, all required and
 * non-null. A single Item adapter is shared by all three keys, since they have the same type.
 * fromJson fills three local slots while streaming, then builds the model, throwing if any slot is
 * still empty.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HotSearchJsonAdapter(
    moshi: Moshi
): JsonAdapter<HotSearch>() {
    /**
     * selectName returns the position of a key in this list: womenItem 0, menItem 1, kidsItems 2.
     */
    private val options = JsonReader.Options.of(
        "womenItem",
        "menItem",
        "kidsItems"
    )

    /**
     * Although it is requested with the name womenItem, this one adapter also decodes and encodes
     * menItem and kidsItems.
     */
    private val itemAdapter =
        moshi.adapter<HotSearch.Item>(HotSearch.Item::class.java, emptySet(), "womenItem")

    override fun fromJson(reader: JsonReader): HotSearch {
        var womenItem: HotSearch.Item? = null
        var menItem: HotSearch.Item? = null
        var kidsItems: HotSearch.Item? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1, and its name and value are skipped, so extra fields
            // are tolerated; a key seen twice keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws unexpectedNull here instead of reaching the
                    // missingProperty check.
                    womenItem =
                        itemAdapter.fromJson(reader)
                            ?: throw (Util.unexpectedNull("womenItem", "womenItem", reader))
                }
                1 -> {
                    menItem =
                        itemAdapter.fromJson(reader)
                            ?: throw (Util.unexpectedNull("menItem", "menItem", reader))
                }
                2 -> {
                    kidsItems =
                        itemAdapter.fromJson(reader)
                            ?: throw (Util.unexpectedNull("kidsItems", "kidsItems", reader))
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each elvis throws for a key that never appeared; for example, JSON with womenItem and
        // menItem but no kidsItems fails on kidsItems.
        return HotSearch(
            womenItem = womenItem ?: throw Util.missingProperty(
                "womenItem",
                "womenItem",
                reader
            ),
            menItem = menItem ?: throw Util.missingProperty(
                "menItem",
                "menItem",
                reader
            ),
            kidsItems = kidsItems ?: throw Util.missingProperty(
                "kidsItems",
                "kidsItems",
                reader
            )
        )
    }

    /**
     * Writes all three keys in a fixed order; writing a null HotSearch requires wrapping the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: HotSearch?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("womenItem")
        itemAdapter.toJson(writer, value_.womenItem)
        writer.name("menItem")
        itemAdapter.toJson(writer, value_.menItem)
        writer.name("kidsItems")
        itemAdapter.toJson(writer, value_.kidsItems)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length of the text built: 21 for the prefix, 9 for the name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("HotSearch").append(')')
    }
}
