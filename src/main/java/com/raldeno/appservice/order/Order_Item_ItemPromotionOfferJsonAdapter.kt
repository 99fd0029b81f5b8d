/*
 * Reads and writes Order.Item.ItemPromotionOffer as a JSON object with a single valueOffers
 * property, a list of ValueOffer handled by a list adapter from the supplied Moshi. Unlike labels
 * in ItemProduct, valueOffers gets no null or presence check. Both a missing key and a JSON null
 * leave it null when the object is constructed.
 */
package com.raldeno.appservice.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Order_Item_ItemPromotionOfferJsonAdapter(moshi: Moshi) : JsonAdapter<Order.Item.ItemPromotionOffer>() {

	private val options: JsonReader.Options = JsonReader.Options.of("valueOffers")

	private val valueOffersAdapter: JsonAdapter<List<Order.Item.ItemPromotionOffer.ValueOffer>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
			Order.Item.ItemPromotionOffer.ValueOffer::class.java), emptySet(), "valueOffers")

    override fun fromJson(reader: JsonReader): Order.Item.ItemPromotionOffer {
        reader.beginObject()
        var valueOffers: List<Order.Item.ItemPromotionOffer.ValueOffer>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check follows, so a JSON null here gives the same result as an
                    // absent key.
                    valueOffers = valueOffersAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown properties are skipped together with their whole values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor receives exactly what was read, whether that is null, an empty list or a
        // filled list.
        return Order.Item.ItemPromotionOffer(valueOffers)
    }

    override fun toJson(writer: JsonWriter, value_: Order.Item.ItemPromotionOffer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valueOffers")
        // The list is written as-is, including when it is null.
        valueOffersAdapter.toJson(writer, value_.valueOffers)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Order.Item.ItemPromotionOffer)"
}
