/*
 * Converts ProductTrackingData.ItemRemove to and from a JSON object whose four string properties
 * are productId, retailPrice, source and merchantId. All four are required and non-null. The
 * reader accepts keys in any order, skips unknown ones and validates completeness only after the
 * object ends. The writer emits the four names in a fixed order. Unlike the other tracking
 * payloads, the identifier key here is productId rather than itemId, so the JSON for the two kinds
 * of payload is not interchangeable.
 */
package com.raldeno.productslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductTrackingData_ItemRemoveJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductTrackingData.ItemRemove>() {
    /**
     * The index of each name in this list is what selectName yields, so fromJson's numbered
     * branches must stay aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "retailPrice",
            "source", "merchantId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "productId")

    override fun fromJson(reader: JsonReader): ProductTrackingData.ItemRemove {
        var productId: String? = null
        var retailPrice: String? = null
        var source: String? = null
        var merchantId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key holding JSON null throws unexpectedNull here. An absent key is
                // caught later by missingProperty, so the two failures are reported differently.
                0 -> productId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("productId", "productId", reader)

                1 -> retailPrice = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("retailPrice", "retailPrice", reader)

                2 -> source = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("source", "source", reader)

                3 -> merchantId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("merchantId", "merchantId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local still null at this point was never supplied, and the matching missingProperty
        // error names it. If a key appears twice, the later value replaces the earlier one.
        return ProductTrackingData.ItemRemove(
                productId = productId ?: throw Util.missingProperty("productId", "productId",
                        reader),
                retailPrice = retailPrice ?: throw Util.missingProperty("retailPrice",
                        "retailPrice", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                merchantId = merchantId ?: throw Util.missingProperty("merchantId", "merchantId",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductTrackingData.ItemRemove?) {
        // Null input throws rather than producing JSON null; wrapping with nullSafe() lets callers
        // write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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

    /**
     * Capacity 52 matches the string exactly: 21 characters for the prefix, 30 for
     * "ProductTrackingData.ItemRemove" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ProductTrackingData.ItemRemove").append(')') }
}
