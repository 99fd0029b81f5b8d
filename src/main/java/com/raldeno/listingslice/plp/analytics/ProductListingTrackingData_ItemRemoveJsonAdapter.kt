/*
 * Converts the ItemRemove analytics payload to and from a JSON object with four required string
 * fields through Moshi. Reading collects each known key into a local, skips unknown keys, and
 * builds ItemRemove only after the object closes. Writing emits the same four names in a fixed
 * order through one shared string adapter.
 */
package com.raldeno.listingslice.plp.analytics

import com.raldeno.listingslice.plp.analytics.ProductListingTrackingData.ItemRemove
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductListingTrackingData_ItemRemoveJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ItemRemove>() {

  /**
   * The position of each name here is the index that fromJson's when branches match, so reordering
   * the names without the branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "retailPrice",
      "source", "merchantId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  override fun toString(): String = "GeneratedJsonAdapter(${"ProductListingTrackingData.ItemRemove"})"

  override fun fromJson(reader: JsonReader): ItemRemove {
    var productId: String? = null
    var retailPrice: String? = null
    var source: String? = null
    var merchantId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails here with unexpectedNull. A key that is
        // absent fails after the loop with missingProperty instead.
        0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        1 -> retailPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retailPrice",
            "retailPrice", reader)
        2 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
            reader)
        3 -> merchantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchantId",
            "merchantId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen leaves its local null and throws missingProperty, so a partial object
    // never yields an ItemRemove. A repeated key simply overwrites the earlier value.
    return ItemRemove(
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        retailPrice = retailPrice ?: throw Util.missingProperty("retailPrice", "retailPrice",
            reader),
        source = source ?: throw Util.missingProperty("source", "source", reader),
        merchantId = merchantId ?: throw Util.missingProperty("merchantId", "merchantId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ItemRemove?) {
    // Null is rejected rather than written, so a nullable field needs the adapter wrapped by
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("retailPrice")
    stringAdapter.toJson(writer, value_.retailPrice)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("merchantId")
    stringAdapter.toJson(writer, value_.merchantId)
    writer.endObject()
  }
}
