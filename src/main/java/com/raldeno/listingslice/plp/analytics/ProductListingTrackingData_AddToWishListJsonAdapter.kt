/*
 * Converts the add-to-wishlist tracking payload to and from a JSON object with four required
 * string fields. Reading matches names against a precomputed options table and skips unknown keys.
 * An explicit null fails at once, and a field still absent after the object closes fails after
 * reading ends. Writing emits the four names in a fixed order.
 */
package com.raldeno.listingslice.plp.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductListingTrackingData_AddToWishListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductListingTrackingData.AddToWishList>() {
    /**
     * selectName returns the index of a name in this list, and fromJson's when branches rely on
     * it. Reordering these names means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("itemId", "retailPrice",
            "source", "merchantId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "itemId")

    public override fun fromJson(reader: JsonReader): ProductListingTrackingData.AddToWishList {
        reader.beginObject()
        var itemId: String? = null
        var retailPrice: String? = null
        var source: String? = null
        var merchantId: String? = null
        while (reader.hasNext()) {
            // -1 marks an unknown name, and both the name and its value are skipped, so an extra
            // key such as "foo": 1 is ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present but null fails immediately: {"itemId": null} throws
                // unexpectedNull before the remaining keys are read.
                0 -> itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId",
                        "itemId", reader)
                1 -> retailPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retailPrice",
                        "retailPrice", reader)
                2 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                        "source", reader)
                3 -> merchantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchantId",
                        "merchantId", reader)
            }
        }
        reader.endObject()
        // Absent keys are only detected here, after endObject. An object holding only "itemId"
        // throws missingProperty for retailPrice, the first absent field checked.
        return ProductListingTrackingData.AddToWishList(
                itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
                retailPrice = retailPrice ?: throw Util.missingProperty("retailPrice",
                        "retailPrice", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                merchantId = merchantId ?: throw Util.missingProperty("merchantId", "merchantId",
                        reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ProductListingTrackingData.AddToWishList?) {
        // Null values are refused rather than written as JSON null; a nullable write has to go
        // through the nullSafe wrapper that the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("itemId")
        stringAdapter.toJson(writer, value_.itemId)
        writer.name("retailPrice")
        stringAdapter.toJson(writer, value_.retailPrice)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("merchantId")
        stringAdapter.toJson(writer, value_.merchantId)
        writer.endObject()
    }

    public override fun toString(): String {
        return buildString(62) {
            append("GeneratedJsonAdapter(").append("ProductListingTrackingData.AddToWishList")
            append(')')
        }
    }
}
