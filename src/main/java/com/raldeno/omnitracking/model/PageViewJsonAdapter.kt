/*
 * Converts PageView to and from a JSON object with Moshi, reading and writing each of its ten
 * properties as a string through one shared String adapter. The name table in options gives every
 * key an index. fromJson fills an array by that index and then builds the object. toJson lists the
 * properties in the same order and pairs each with its name, so the table, the array indices and
 * the write list must stay in one order.
 */
package com.raldeno.omnitracking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PageViewJsonAdapter(moshi: Moshi) : JsonAdapter<PageView>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "viewType", "viewSubType", "uniqueViewId", "exitInteraction", "itemPriceList", "itemSalePriceList",
        "itemStockList", "itemStoreList", "priceType", "skuItemList"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)

    override fun toString(): String = "GeneratedJsonAdapter(PageView)"

    override fun fromJson(reader: JsonReader): PageView {
        // One slot per name in options; a key seen twice keeps its last value.
        val values = arrayOfNulls<String>(options.strings().size)
        reader.beginObject()
        while (reader.hasNext()) {
            when (val index = reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> values[index] = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The two non-null constructor properties throw when their slot is still null, whether the
        // key was absent or read as null; every other slot may stay null.
        return PageView(
            viewType = values[0] ?: throw Util.missingProperty("viewType", "viewType", reader),
            viewSubType = values[1],
            uniqueViewId = values[2] ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
            exitInteraction = values[3]
        ).apply {
            itemPriceList = values[4]
            itemSalePriceList = values[5]
            itemStockList = values[6]
            itemStoreList = values[7]
            priceType = values[8]
            skuItemList = values[9]
        }
    }

    override fun toJson(writer: JsonWriter, value_: PageView?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        val values = with(value_) {
            listOf(
                viewType, viewSubType, uniqueViewId, exitInteraction, itemPriceList, itemSalePriceList,
                itemStockList, itemStoreList, priceType, skuItemList
            )
        }
        writer.beginObject()
        // All ten names are written in table order, each with the value at the same index of the
        // list above.
        options.strings().forEachIndexed { index, name ->
            writer.name(name)
            stringAdapter.toJson(writer, values[index])
        }
        writer.endObject()
    }
}
