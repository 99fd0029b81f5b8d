/*
 * Maps HotSearch.Item to and from a JSON object that holds a bannerItems list and a cellItems
 * list. The list adapters are built from parameterized List types, so Moshi uses the element
 * adapters for BannerItem and CellItem. Unlike the element fields, both lists are required.
 * fromJson rejects an explicit JSON null as soon as it is read, and rejects a key that never
 * appeared once the object is closed. toJson writes bannerItems and then cellItems.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class HotSearch_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<HotSearch.Item>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bannerItems", "cellItems")

    /**
     * Types.newParameterizedType keeps the element type, which a plain List class would lose to
     * erasure.
     */
    private val bannerItemsAdapter: JsonAdapter<List<HotSearch.BannerItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HotSearch.BannerItem::class.java),
            emptySet(), "bannerItems")

    private val cellItemsAdapter: JsonAdapter<List<HotSearch.CellItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, HotSearch.CellItem::class.java),
            emptySet(), "cellItems")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("HotSearch.Item").append(')')
        }

    override fun fromJson(reader: JsonReader): HotSearch.Item {
        var bannerItems: List<HotSearch.BannerItem>? = null
        var cellItems: List<HotSearch.CellItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null here throws at once with the reader's path, so {"bannerItems": null}
                // fails before cellItems is read. An empty array is accepted.
                0 -> bannerItems = bannerItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerItems", "bannerItems", reader)
                1 -> cellItems = cellItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cellItems", "cellItems", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HotSearch.Item(
            bannerItems = bannerItems ?: throw Util.missingProperty("bannerItems", "bannerItems", reader),
            cellItems = cellItems ?: throw Util.missingProperty("cellItems", "cellItems", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HotSearch.Item?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bannerItems")
        bannerItemsAdapter.toJson(writer, value_.bannerItems)
        writer.name("cellItems")
        cellItemsAdapter.toJson(writer, value_.cellItems)
        writer.endObject()
    }
}
