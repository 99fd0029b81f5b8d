/*
 * Converts JSON objects to CheckoutOrder.Item.FulfillmentInfo and back with two optional
 * properties, isPreOrder and fulfillmentDate. Missing or null keys never fail: absent values stay
 * null and unknown keys are skipped. Because no property is tracked for defaults, the constructor
 * is always called directly, with no mask or reflection.
 */
package com.raldeno.appservice.checkout

import com.raldeno.appkit.moshi.NullableBool
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

internal class CheckoutOrder_Item_FulfillmentInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CheckoutOrder.Item.FulfillmentInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isPreOrder",
      "fulfillmentDate")

  /**
   * javaObjectType requests the boxed Boolean so the adapter type can be nullable, and the
   * NullableBool qualifier selects an adapter registered for that annotation.
   */
  private val isPreOrderAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      setOf(NullableBool()), "isPreOrder")

  private val fulfillmentDateAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "fulfillmentDate")

  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("CheckoutOrder.Item.FulfillmentInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): CheckoutOrder.Item.FulfillmentInfo {
    var isPreOrder: Boolean? = null
    var fulfillmentDate: DateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> isPreOrder = this.isPreOrderAdapter.fromJson(reader)
        1 -> fulfillmentDate = this.fulfillmentDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties are passed by name and may be null; for example {} yields an info whose
    // isPreOrder and fulfillmentDate are both null.
    return CheckoutOrder.Item.FulfillmentInfo(
        isPreOrder = isPreOrder,
        fulfillmentDate = fulfillmentDate
    )
  }

  /**
   * Writes both names in options order through the same adapters used for reading; a null info
   * throws unless this adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: CheckoutOrder.Item.FulfillmentInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isPreOrder")
    this.isPreOrderAdapter.toJson(writer, value_.isPreOrder)
    writer.name("fulfillmentDate")
    this.fulfillmentDateAdapter.toJson(writer, value_.fulfillmentDate)
    writer.endObject()
  }
}
