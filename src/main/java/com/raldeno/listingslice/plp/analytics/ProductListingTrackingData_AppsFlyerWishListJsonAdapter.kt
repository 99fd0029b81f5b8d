/*
 * Converts the wishlist tracking payload to and from JSON, mapping the af_content_id, af_price and
 * af_currency keys onto the id, price and currency properties. Every field is optional here: an
 * absent or null value simply stays null, and unknown keys are skipped. Writing emits the three
 * names in a fixed order, and a single String adapter handles every value.
 */
package com.raldeno.listingslice.plp.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductListingTrackingData_AppsFlyerWishListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductListingTrackingData.AppsFlyerWishList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("af_content_id", "af_price",
            "af_currency")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    public override fun fromJson(reader: JsonReader): ProductListingTrackingData.AppsFlyerWishList {
        reader.beginObject()
        var id: String? = null
        var price: String? = null
        var currency: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check, so {"af_price": null} leaves price null, the same result
                // as omitting the key. A repeated key overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader)
                1 -> price = stringAdapter.fromJson(reader)
                2 -> currency = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ProductListingTrackingData.AppsFlyerWishList(
                id = id,
                price = price,
                currency = currency
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ProductListingTrackingData.AppsFlyerWishList?) {
        // A null payload is refused outright, even though each of its fields may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("af_content_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("af_price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("af_currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }

    public override fun toString(): String {
        return buildString(66) {
            append("GeneratedJsonAdapter(").append("ProductListingTrackingData.AppsFlyerWishList")
            append(')')
        }
    }
}
