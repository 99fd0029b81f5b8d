/*
 * Converts BagTrackingData.AddToWishList to and from a JSON object holding four string properties,
 * itemId, retailPrice, source and merchantId, all of them required and non-null. fromJson reads
 * the names in any order into locals and builds the object only after the closing brace. toJson
 * writes the same four names in a fixed order. Both directions share the name table and one String
 * adapter.
 */
package com.raldeno.bagslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class BagTrackingData_AddToWishListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BagTrackingData.AddToWishList>() {
    /**
     * selectName returns the position in this list, so the when branches 0 to 3 in fromJson must
     * stay in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("itemId",
            "retailPrice", "source", "merchantId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "itemId")

    /**
     * Capacity 51 is the exact result length: 21 characters of prefix, 29 of the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("BagTrackingData.AddToWishList").append(')')
        }

    /**
     * Unknown names are skipped, so extra fields do not fail the read, and a repeated name
     * overwrites the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): BagTrackingData.AddToWishList {
        var itemId: String? = null
        var retailPrice: String? = null
        var source: String? = null
        var merchantId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any of the four properties is rejected at once through
                // unexpectedNull, which names the property and uses the reader for the error.
                0 -> itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId",
                        "itemId", reader)
                1 -> retailPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "retailPrice", "retailPrice", reader)
                2 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                        "source", reader)
                3 -> merchantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "merchantId", "merchantId", reader)
            }
        }
        reader.endObject()
        // A name that never appeared leaves its local null, and missingProperty reports it; the
        // checks run in argument order, so if several are missing, the first one listed is named.
        return BagTrackingData.AddToWishList(
                itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
                retailPrice = retailPrice ?: throw Util.missingProperty("retailPrice",
                "retailPrice", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                merchantId = merchantId ?: throw Util.missingProperty("merchantId", "merchantId",
                reader)
            )
    }

    /**
     * A null value is refused rather than written as JSON null; nullSafe() is the way to write
     * nullable values.
     */
    override fun toJson(writer: JsonWriter, value: BagTrackingData.AddToWishList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("itemId")
        stringAdapter.toJson(writer, value.itemId)
        writer.name("retailPrice")
        stringAdapter.toJson(writer, value.retailPrice)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("merchantId")
        stringAdapter.toJson(writer, value.merchantId)
        writer.endObject()
    }
}
