/*
 * Converts CategoryTrackingData.ItemRemove to and from a JSON object. The object has exactly four
 * required string keys: productId, retailPrice, source and merchantId. While reading, fromJson
 * keeps each field in a nullable local and fails on an explicit null. After the closing brace it
 * fails on any key that never appeared. Unknown keys are skipped. toJson rejects a null value and
 * writes the four keys in a fixed order.
 */
package com.raldeno.categoryslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNUSED")
public class CategoryTrackingData_ItemRemoveJsonAdapter(moshi: Moshi) :
    JsonAdapter<CategoryTrackingData.ItemRemove>() {
    /**
     * The index of each name here is what selectName returns and what the when branches below
     * expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "retailPrice", "source",
            "merchantId")

    /**
     * One String adapter is shared by all four fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "productId")

    /**
     * Labels the adapter with the type it handles, for use in debug output.
     */
    public override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("CategoryTrackingData.ItemRemove")
            append(')')
        }

    public override fun fromJson(reader: JsonReader): CategoryTrackingData.ItemRemove {
        var productId: String? = null
        var retailPrice: String? = null
        var source: String? = null
        var merchantId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key outside options, which leads to the else branch.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for productId throws here instead of being treated as missing.
                    productId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("productId", "productId", reader)
                }
                1 -> {
                    retailPrice = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("retailPrice", "retailPrice", reader)
                }
                2 -> {
                    source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                            "source", reader)
                }
                3 -> {
                    merchantId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("merchantId", "merchantId", reader)
                }
                else -> {
                    // The name has to be skipped before the value, because an unmatched selectName
                    // does not consume it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input fails only here, after the object has been fully consumed,
        // for example {"productId":"p"} fails on retailPrice.
        if (productId == null) throw Util.missingProperty("productId", "productId", reader)
        if (retailPrice == null) throw Util.missingProperty("retailPrice", "retailPrice", reader)
        if (source == null) throw Util.missingProperty("source", "source", reader)
        if (merchantId == null) throw Util.missingProperty("merchantId", "merchantId", reader)

        return CategoryTrackingData.ItemRemove(
                productId,
                retailPrice,
                source,
                merchantId
        )
    }

    /**
     * Passing null throws a NullPointerException; nullable writes need the adapter wrapped with
     * nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value: CategoryTrackingData.ItemRemove?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output key order is fixed as productId, retailPrice, source, merchantId, whatever
        // order the input had.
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
}
