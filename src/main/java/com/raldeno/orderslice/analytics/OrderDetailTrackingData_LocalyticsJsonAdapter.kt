/*
 * Reads and writes OrderDetailTrackingData.Localytics as a JSON object with the keys orderId and
 * returnItems. fromJson records in mask0 which keys appeared. It then calls the plain constructor
 * if both keys appeared, or a cached reflective constructor that applies defaults for the missing
 * ones. toJson writes both keys each time.
 */
package com.raldeno.orderslice.analytics

import com.raldeno.orderslice.analytics.OrderDetailTrackingData.Localytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OrderDetailTrackingData_LocalyticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderDetailTrackingData.Localytics>() {

    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "returnItems")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "orderId")

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "returnItems")

    /**
     * Looked up on first need and reused; Volatile makes the stored reference visible across
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<OrderDetailTrackingData.Localytics>? = null

    override fun fromJson(reader: JsonReader): Localytics {
        reader.beginObject()

        var orderId: String? = null
        var returnItems: Boolean? = null
        // Starts with all bits set; each key read clears its own bit, bit 0 for orderId and bit 1
        // for returnItems.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws because orderId may not be null, while an absent key
                    // leaves bit 0 set for the default path.
                    orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "orderId", "orderId", reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    returnItems = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared, so every value was read; with only orderId
        // present mask0 is 0xfffffffe, bit 1 stays set, and the other branch runs.
        return if (mask0 == 0xfffffffc.toInt()) {
            Localytics(
                orderId = orderId as String,
                returnItems = returnItems
            )
        } else {
            val localConstructor: Constructor<Localytics> =
                this.constructorRef ?: Localytics::class.java.getDeclaredConstructor(
                    String::class.java,
                    java.lang.Boolean::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // mask0 is passed as the defaults mask, where each set bit makes that parameter take
            // its declared default; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                orderId,
                returnItems,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Localytics?) {
        val value_ = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("returnItems")
        booleanAdapter.toJson(writer, value_.returnItems)
        writer.endObject()
    }

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("OrderDetailTrackingData.Localytics")
        append(')')
    }
}
