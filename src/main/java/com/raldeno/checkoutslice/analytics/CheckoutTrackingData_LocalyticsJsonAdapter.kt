/*
 * Converts CheckoutTrackingData.Localytics to and from a JSON object with the keys productId,
 * quantity, shoppingBagTotal, orderSummary and currencyCode, using Moshi. fromJson matches each
 * key against a fixed option table, reads its value through a delegate adapter for that value
 * type, and clears one bit of a mask for each key it sees. The mask then picks either the plain
 * constructor or Kotlin's default-argument constructor, which is looked up by reflection once and
 * cached. toJson writes all five keys in the same fixed order through the same delegates.
 */
package com.raldeno.checkoutslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckoutTrackingData_LocalyticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckoutTrackingData.Localytics>() {
    /**
     * The key order sets the index selectName returns and the mask bit that key clears: productId
     * is index 0 and bit 0, and currencyCode is index 4 and bit 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "quantity", "shoppingBagTotal",
            "orderSummary", "currencyCode")

    /**
     * This one String adapter reads and writes all three String properties.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
            "productId")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            kotlin.collections.emptySet(), "quantity")

    /**
     * orderSummary is the only property read as a non-nullable Boolean, so a JSON null for it is
     * rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            kotlin.collections.emptySet(), "orderSummary")

    /**
     * Volatile makes a constructor cached by one thread visible to others; if two threads race,
     * both look up the same constructor and the second write changes nothing.
     */
    @Volatile
    private var constructorRef: Constructor<CheckoutTrackingData.Localytics>? = null

    /**
     * Capacity 53 is the exact length: 21 characters for the prefix, 31 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("CheckoutTrackingData.Localytics").append(')') }

    override fun fromJson(reader: JsonReader): CheckoutTrackingData.Localytics {
        var productId: String? = null
        var quantity: Int? = null
        var shoppingBagTotal: String? = null
        // Starting at false gives the non-null assertion in the all-keys-present branch a value,
        // although that branch only runs after this key has been read.
        var orderSummary: Boolean? = false
        var currencyCode: String? = null
        // Set bits mark parameters left to their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1, and the key and its whole value are skipped. A
            // repeated key overwrites the earlier value and clears a bit that is already clear.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    productId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    quantity = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    shoppingBagTotal = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null throws here, so bit 3 is only cleared after a real boolean has
                    // been read.
                    orderSummary = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("orderSummary", "orderSummary", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with bits 0 to 4 cleared, so it means every key was present. Example:
        // JSON with only productId and quantity leaves mask0 at 0xfffffffc, so the else branch
        // runs and the other three parameters take their declared defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            return CheckoutTrackingData.Localytics(
                productId = productId,
                quantity = quantity,
                shoppingBagTotal = shoppingBagTotal,
                orderSummary = orderSummary!!,
                currencyCode = currencyCode
            )
        } else {
            // The parameter list is the five property types followed by the Int mask and a
            // DefaultConstructorMarker. The marker is passed as null in the newInstance call.
            val localConstructor: Constructor<CheckoutTrackingData.Localytics> = this.constructorRef ?:
                    CheckoutTrackingData.Localytics::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
    }
            return localConstructor.newInstance(productId, quantity, shoppingBagTotal, orderSummary, currencyCode, mask0,
                    null)
        }
    }

    /**
     * A null value throws; to write null, callers wrap this adapter with nullSafe(). Each property
     * is written through its delegate even when it is null.
     */
    override fun toJson(writer: JsonWriter, value: CheckoutTrackingData.Localytics?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("quantity")
        integerAdapter.toJson(writer, value.quantity)
        writer.name("shoppingBagTotal")
        stringAdapter.toJson(writer, value.shoppingBagTotal)
        writer.name("orderSummary")
        booleanAdapter.toJson(writer, value.orderSummary)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.endObject()
    }
}
