/*
 * Reads and writes Order.Item.ItemProduct as a JSON object whose only recognised property is
 * labels, a list of Product.Label. The list is handled by a list adapter built from the supplied
 * Moshi, and any other properties are skipped when reading. labels is required: a JSON null fails
 * where it is read, and an absent key fails after the object closes, so the constructor always
 * receives a non-null list.
 */
package com.raldeno.appservice.order

import com.raldeno.appservice.product.Product
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Order_Item_ItemProductJsonAdapter(moshi: Moshi) : JsonAdapter<Order.Item.ItemProduct>() {

	private val options: JsonReader.Options = JsonReader.Options.of("labels")

	private val labelsAdapter: JsonAdapter<List<Product.Label>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Product.Label::class.java),
				emptySet(), "labels")

    override fun fromJson(reader: JsonReader): Order.Item.ItemProduct {
        reader.beginObject()
        var labels: List<Product.Label>? = null
        // A repeated labels key keeps the last value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    labels = labelsAdapter.fromJson(reader)
                    // labels is non-null.
                    if (labels == null) {
                        throw Util.unexpectedNull("labels", "labels", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown properties are skipped together with their whole values, so extra
                    // fields from the server do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (labels == null) {
            throw Util.missingProperty("labels", "labels", reader)
        }
        // labels is non-null because of the two checks above; an empty JSON array still passes and
        // gives an empty list.
        return Order.Item.ItemProduct(labels)
    }

    override fun toJson(writer: JsonWriter, value_: Order.Item.ItemProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("labels")
        labelsAdapter.toJson(writer, value_.labels)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Order.Item.ItemProduct)"
}
