/*
 * Converts OrderConfirmationTrackingData.Localytics.Product to and from a JSON object with the
 * keys id, quantity and price, using Moshi. fromJson reads the keys in any order, skips unknown
 * keys, and records each key it sees by clearing a bit of a mask. When all three keys are present
 * it calls the constructor directly. Otherwise it passes the mask to the default-argument
 * constructor, which is found by reflection and cached, so missing keys get the declared defaults.
 * toJson writes the three keys in a fixed order.
 */
package com.raldeno.checkoutslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderConfirmationTrackingData_Localytics_ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderConfirmationTrackingData.Localytics.Product>() {
    /**
     * Index 0, 1 and 2 here match mask bits 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "quantity", "price")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
            "id")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            kotlin.collections.emptySet(), "quantity")

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            kotlin.collections.emptySet(), "price")

    /**
     * Volatile, so a constructor cached by one thread is seen by the others; concurrent first
     * calls each perform the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OrderConfirmationTrackingData.Localytics.Product>? = null

    /**
     * 70 is the exact length: 21 prefix characters, 48 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(70) {
        append("GeneratedJsonAdapter(").append("OrderConfirmationTrackingData.Localytics.Product").append(')') }

    override fun fromJson(reader: JsonReader): OrderConfirmationTrackingData.Localytics.Product {
        var id: String? = null
        var quantity: Int? = null
        var price: Double? = null
        // Set bits mark parameters left to their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not id, quantity or price, so both its name and value are
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    quantity = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    price = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0 to 2 cleared. Example: an object with only id and price
        // clears bits 0 and 2, giving 0xfffffffa, so quantity takes its default through the
        // reflective path.
        if (mask0 == 0xfffffff8.toInt()) {
            return OrderConfirmationTrackingData.Localytics.Product(
                id = id,
                quantity = quantity,
                price = price
            )
        } else {
            // The lookup signature is the three property types, the Int mask, and the
            // DefaultConstructorMarker, which is passed as null.
            val localConstructor: Constructor<OrderConfirmationTrackingData.Localytics.Product> =
                    this.constructorRef ?: OrderConfirmationTrackingData.Localytics.Product::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                this.constructorRef = it
            }
            return localConstructor.newInstance(id, quantity, price, mask0, null)
        }
    }

    /**
     * A null Product throws unless this adapter is wrapped with nullSafe(). All three properties
     * are written even when they are null.
     */
    override fun toJson(writer: JsonWriter, value: OrderConfirmationTrackingData.Localytics.Product?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("quantity")
        integerAdapter.toJson(writer, value.quantity)
        writer.name("price")
        doubleAdapter.toJson(writer, value.price)
        writer.endObject()
    }
}
