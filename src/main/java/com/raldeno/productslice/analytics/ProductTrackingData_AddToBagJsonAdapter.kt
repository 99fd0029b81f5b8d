/*
 * Converts ProductTrackingData.AddToBag to and from a JSON object with three string properties:
 * itemId, retailPrice and merchantId. Reading matches each key against the options table and
 * decodes its value through one shared String adapter. The object is built only after the closing
 * brace. Writing emits the same three names in a fixed order. Every property is required and
 * non-null in both directions, and keys outside the table are skipped.
 */
package com.raldeno.productslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductTrackingData_AddToBagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductTrackingData.AddToBag>() {
    /**
     * Each name's position here is the index selectName returns, so the numbered branches in
     * fromJson must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("itemId", "retailPrice",
            "merchantId")

    /**
     * One non-null String adapter serves all three properties because they share the same type and
     * rules.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "itemId")

    override fun fromJson(reader: JsonReader): ProductTrackingData.AddToBag {
        var itemId: String? = null
        var retailPrice: String? = null
        var merchantId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a known key fails here with unexpectedNull, so it is never
                // mistaken for an absent key.
                0 -> itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId",
                        "itemId", reader)

                1 -> retailPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "retailPrice",
                        "retailPrice", reader)

                2 -> merchantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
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
        // A local that is still null here means its key never appeared, and missingProperty
        // reports it. If a key is repeated, the last value read wins.
        return ProductTrackingData.AddToBag(
                itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
                retailPrice = retailPrice ?: throw Util.missingProperty("retailPrice",
                        "retailPrice", reader),
                merchantId = merchantId ?: throw Util.missingProperty("merchantId", "merchantId",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductTrackingData.AddToBag?) {
        // A null is refused instead of being written as JSON null; callers that need nulls wrap
        // the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("itemId")
        stringAdapter.toJson(writer, value.itemId)
        writer.name("retailPrice")
        stringAdapter.toJson(writer, value.retailPrice)
        writer.name("merchantId")
        stringAdapter.toJson(writer, value.merchantId)
        writer.endObject()
    }

    /**
     * The capacity 50 equals the result's length: 21 characters for "GeneratedJsonAdapter(", 28
     * for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ProductTrackingData.AddToBag").append(')') }
}
