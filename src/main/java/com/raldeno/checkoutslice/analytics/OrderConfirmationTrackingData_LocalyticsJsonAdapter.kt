/*
 * Converts OrderConfirmationTrackingData.Localytics to and from a JSON object with ten keys,
 * including a nested product list, using Moshi. fromJson reads the keys in any order through
 * shared String, Int, Double, DateTime and List delegates and clears one mask bit for each key it
 * finds. If all ten keys were present it calls the plain constructor. Otherwise it calls the
 * default-argument constructor, which is found by reflection once and cached, so that missing keys
 * take the class defaults. toJson always emits all ten keys in the order of the options table.
 */
package com.raldeno.checkoutslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class OrderConfirmationTrackingData_LocalyticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderConfirmationTrackingData.Localytics>() {
    /**
     * The index of each key here is both the case value in fromJson and the mask bit it clears:
     * orderId is bit 0, orderDate is bit 7 and paymentMethod is bit 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "quantity", "orderTotal", "currencyCode",
            "shippingTotalValue", "orderCode", "promoCode", "orderDate", "product", "paymentMethod")

    /**
     * One String adapter is shared by orderId, currencyCode, orderCode, promoCode and
     * paymentMethod.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
            "orderId")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            kotlin.collections.emptySet(), "quantity")

    /**
     * Shared by orderTotal and shippingTotalValue.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            kotlin.collections.emptySet(), "orderTotal")

    /**
     * The DateTime format is whatever the adapter that Moshi supplies for DateTime reads and
     * writes.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
            kotlin.collections.emptySet(), "orderDate")

    /**
     * The full parameterized type List<Product> lets Moshi resolve an adapter that decodes each
     * list element as a Product object.
     */
    private val productListAdapter: JsonAdapter<List<OrderConfirmationTrackingData.Localytics.Product>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            OrderConfirmationTrackingData.Localytics.Product::class.java), kotlin.collections.emptySet(), "product")

    /**
     * Cached after the first reflective lookup and shared across threads; a race only repeats the
     * identical lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OrderConfirmationTrackingData.Localytics>? = null

    /**
     * 62 is the exact length: 21 prefix characters, 40 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("OrderConfirmationTrackingData.Localytics").append(')') }

    override fun fromJson(reader: JsonReader): OrderConfirmationTrackingData.Localytics {
        var orderId: String? = null
        var quantity: Int? = null
        var orderTotal: Double? = null
        var currencyCode: String? = null
        var shippingTotalValue: Double? = null
        var orderCode: String? = null
        var promoCode: String? = null
        var orderDate: DateTime? = null
        var product: List<OrderConfirmationTrackingData.Localytics.Product>? = null
        var paymentMethod: String? = null
        // Set bits mark parameters left to their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped together with their values. A duplicate key keeps the last
            // value read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    orderId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    quantity = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    orderTotal = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    shippingTotalValue = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    orderCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    promoCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // A JSON null here or under any other key stores null and still clears the
                    // bit, so an explicit null overrides the class default.
                    orderDate = dateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    product = productListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    paymentMethod = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with the low ten bits cleared, meaning every key was seen. Example:
        // JSON with only orderId, orderTotal and product clears bits 0, 2 and 8, giving
        // 0xfffffefa, so the reflective path runs and the seven other properties take their
        // defaults.
        if (mask0 == 0xfffffc00.toInt()) {
            return OrderConfirmationTrackingData.Localytics(
                orderId = orderId,
                quantity = quantity,
                orderTotal = orderTotal,
                currencyCode = currencyCode,
                shippingTotalValue = shippingTotalValue,
                orderCode = orderCode,
                promoCode = promoCode,
                orderDate = orderDate,
                product = product,
                paymentMethod = paymentMethod
            )
        } else {
            // The lookup uses the erased List class for product because reflection matches raw
            // parameter types. The two trailing parameters are the mask and the marker type.
            val localConstructor: Constructor<OrderConfirmationTrackingData.Localytics> =
                    this.constructorRef ?: OrderConfirmationTrackingData.Localytics::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaObjectType, Double::class.javaObjectType, String::class.java,
                            Double::class.javaObjectType, String::class.java, String::class.java, DateTime::class.java,
                            List::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                this.constructorRef = it
            }
            // The arguments must follow the declared parameter order; mask0 tells the constructor
            // which of the preceding values to replace with defaults.
            return localConstructor.newInstance(orderId, quantity, orderTotal, currencyCode, shippingTotalValue,
                    orderCode, promoCode, orderDate, product, paymentMethod, mask0, null)
        }
    }

    /**
     * Throws on a null root value; wrap with nullSafe() to allow null. Nested Product values are
     * written through productListAdapter.
     */
    override fun toJson(writer: JsonWriter, value: OrderConfirmationTrackingData.Localytics?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("quantity")
        integerAdapter.toJson(writer, value.quantity)
        writer.name("orderTotal")
        doubleAdapter.toJson(writer, value.orderTotal)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("shippingTotalValue")
        doubleAdapter.toJson(writer, value.shippingTotalValue)
        writer.name("orderCode")
        stringAdapter.toJson(writer, value.orderCode)
        writer.name("promoCode")
        stringAdapter.toJson(writer, value.promoCode)
        writer.name("orderDate")
        dateTimeAdapter.toJson(writer, value.orderDate)
        writer.name("product")
        productListAdapter.toJson(writer, value.product)
        writer.name("paymentMethod")
        stringAdapter.toJson(writer, value.paymentMethod)
        writer.endObject()
    }
}
