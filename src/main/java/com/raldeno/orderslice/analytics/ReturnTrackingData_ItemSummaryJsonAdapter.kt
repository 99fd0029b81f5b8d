/*
 * Converts ReturnTrackingData.ItemSummary to and from JSON with Moshi. fromJson streams the
 * object's fields, matches each name against a fixed table by index, hands the value to one of
 * four type adapters, and builds the summary only after the object closes. orderCode, itemQuantity
 * and photoCount are required, so an explicit null or a missing key for any of them throws. toJson
 * writes all eight fields in a fixed order, and the type adapters are fetched once from the Moshi
 * passed to the constructor.
 */
package com.raldeno.orderslice.analytics

import com.raldeno.orderslice.analytics.ReturnTrackingData.ItemSummary
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter to convert [ReturnTrackingData.ItemSummary] instances to and from JSON.
 */
class ReturnTrackingData_ItemSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<ItemSummary>() {
    /**
     * selectName returns an index into this list, and the when branches in fromJson rely on that
     * order, so reordering names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderCode", "orderItemId", "productId", "sizeID", "storeID", "itemQuantity", "returnReason", "photoCount")

    private val orderCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "orderCode")

    /**
     * This one adapter is shared by orderItemId, productId, sizeID and returnReason.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "orderItemId")

    /**
     * javaObjectType asks for boxed Integer so JSON null can be read as a null storeID.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "storeID")

    /**
     * Int::class.java is the primitive int type, whose adapter does not accept null; itemQuantity
     * and photoCount share it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "itemQuantity")

    override fun fromJson(reader: JsonReader): ItemSummary {
        // Each local stays null until its key is read, which lets the constructor call below tell
        // an absent required key from one that was present.
        var orderCode: String? = null
        var orderItemId: String? = null
        var productId: String? = null
        var sizeID: String? = null
        var storeID: Int? = null
        var itemQuantity: Int? = null
        var returnReason: String? = null
        var photoCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    orderCode = orderCodeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("orderCode", "orderCode", reader)
                }
                // For optional fields an explicit null and an absent key both end up as null.
                1 -> orderItemId = nullableStringAdapter.fromJson(reader)
                2 -> productId = nullableStringAdapter.fromJson(reader)
                3 -> sizeID = nullableStringAdapter.fromJson(reader)
                4 -> storeID = nullableIntAdapter.fromJson(reader)
                5 -> {
                    itemQuantity = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("itemQuantity", "itemQuantity", reader)
                }
                6 -> returnReason = nullableStringAdapter.fromJson(reader)
                7 -> {
                    photoCount = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("photoCount", "photoCount", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields still null here were never present; for example
        // {"orderCode":"A1","itemQuantity":2} fails with missingProperty for photoCount.
        return ItemSummary(
                orderCode = orderCode ?:
                        throw Util.missingProperty("orderCode", "orderCode", reader),
                orderItemId = orderItemId,
                productId = productId,
                sizeID = sizeID,
                storeID = storeID,
                itemQuantity = itemQuantity ?:
                        throw Util.missingProperty("itemQuantity", "itemQuantity", reader),
                returnReason = returnReason,
                photoCount = photoCount ?:
                        throw Util.missingProperty("photoCount", "photoCount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ItemSummary?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderCode")
        orderCodeAdapter.toJson(writer, value.orderCode)
        writer.name("orderItemId")
        // With a writer that does not serialize nulls, Moshi drops the name of any field whose
        // value is null.
        nullableStringAdapter.toJson(writer, value.orderItemId)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, value.productId)
        writer.name("sizeID")
        nullableStringAdapter.toJson(writer, value.sizeID)
        writer.name("storeID")
        nullableIntAdapter.toJson(writer, value.storeID)
        writer.name("itemQuantity")
        intAdapter.toJson(writer, value.itemQuantity)
        writer.name("returnReason")
        nullableStringAdapter.toJson(writer, value.returnReason)
        writer.name("photoCount")
        intAdapter.toJson(writer, value.photoCount)
        writer.endObject()
    }

    /**
     * The capacity of 52 only presizes the builder for this fixed label.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ReturnTrackingData.ItemSummary")
                .append(')')
    }
}
