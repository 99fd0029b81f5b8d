/*
 * Converts WishListTrackingData.ItemRemove to and from a JSON object of four string fields with
 * Moshi. fromJson accepts the names in any order and stores each in a local. It builds ItemRemove
 * only once all four are present. toJson writes the fields in a fixed order through the same
 * String adapter.
 */
package com.raldeno.wishlistslice.analytics

import com.raldeno.wishlistslice.analytics.WishListTrackingData.ItemRemove
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WishListTrackingData_ItemRemoveJsonAdapter(moshi: Moshi) : JsonAdapter<WishListTrackingData.ItemRemove>() {
    /**
     * selectName returns a name's index in this list, so the when branches 0 to 3 depend on this
     * order; for example "source" yields 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("productId", "retailPrice", "source", "merchantId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")
    override fun fromJson(reader: JsonReader): ItemRemove {
        var productId: String? = null
        var retailPrice: String? = null
        var source: String? = null
        var merchantId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A field that is present but holds JSON null throws here at once, instead of
                // being treated as missing.
                0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
                1 -> retailPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retailPrice", "retailPrice", reader)
                2 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                3 -> merchantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchantId", "merchantId", reader)
                -1 -> {
                    // selectName gives -1 for a name that is not in options, so both the name and
                    // its value are skipped and extra keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four fields must have appeared. Arguments are checked left to right, so the first
        // absent one in the order productId, retailPrice, source, merchantId raises the
        // missing-property error.
        return ItemRemove(productId ?: throw Util.missingProperty("productId", "productId", reader), retailPrice
                ?: throw Util.missingProperty("retailPrice", "retailPrice", reader),
                source ?: throw Util.missingProperty("source", "source", reader), merchantId
                ?: throw Util.missingProperty("merchantId", "merchantId", reader))
    }

    override fun toJson(writer: JsonWriter, value: ItemRemove?) {
        // A null value is rejected; callers that need null output must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("retailPrice")
        stringAdapter.toJson(writer, value.retailPrice)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("merchantId")
        stringAdapter.toJson(writer, value.merchantId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WishListTrackingData.ItemRemove)"
    }
}
