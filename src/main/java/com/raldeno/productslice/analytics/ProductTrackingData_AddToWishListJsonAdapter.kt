/*
 * Converts ProductTrackingData.AddToWishList to and from a JSON object with four required string
 * properties: itemId, retailPrice, source and merchantId. fromJson collects each value into a
 * nullable local as its key is matched, in any order. It checks that all four were seen only after
 * endObject, then calls the constructor. toJson writes the four names in a fixed order through the
 * same shared String adapter. Unknown keys are read past and dropped, so they do not survive a
 * read-then-write round trip.
 */
package com.raldeno.productslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductTrackingData_AddToWishListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductTrackingData.AddToWishList>() {
    /**
     * selectName returns the position of a matched name in this list, so indexes 0 to 3 in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("itemId", "retailPrice",
            "source", "merchantId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "itemId")

    override fun fromJson(reader: JsonReader): ProductTrackingData.AddToWishList {
        var itemId: String? = null
        var retailPrice: String? = null
        var source: String? = null
        var merchantId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the four keys throws immediately, while a key
                // that is left out is only detected after the loop.
                0 -> itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId",
                        "itemId", reader)

                1 -> retailPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "retailPrice",
                        "retailPrice", reader)

                2 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                        "source", reader)

                3 -> merchantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "merchantId",
                        "merchantId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor runs only after the whole object has been consumed. If any key was
        // absent, missingProperty throws and no partial AddToWishList is returned.
        return ProductTrackingData.AddToWishList(
                itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
                retailPrice = retailPrice ?: throw Util.missingProperty("retailPrice",
                        "retailPrice", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                merchantId = merchantId ?: throw Util.missingProperty("merchantId", "merchantId",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductTrackingData.AddToWishList?) {
        // Writing a null value throws; wrapping the adapter with nullSafe() is how a null gets
        // written as JSON null.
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

    /**
     * The capacity 55 equals the output's length: 21 characters for the prefix, 33 for
     * "ProductTrackingData.AddToWishList" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("ProductTrackingData.AddToWishList").append(')') }
}
