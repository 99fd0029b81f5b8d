/*
 * Converts ProductTrackingData.BuyNow to and from JSON. itemId, retailPrice and merchantId are
 * required non-null strings, and currencyCode is optional and may be null. While reading, a bit
 * mask records whether currencyCode appeared. If it did, the primary constructor is called
 * directly. If it did not, a reflectively found constructor receives the mask so the class's own
 * default for currencyCode applies. That constructor is cached in a volatile field shared by all
 * calls. Writing always emits all four names, including currencyCode when it is null.
 */
package com.raldeno.productslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductTrackingData_BuyNowJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductTrackingData.BuyNow>() {
    private val options: JsonReader.Options = JsonReader.Options.of("itemId", "retailPrice",
            "merchantId", "currencyCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "itemId")

    /**
     * Unlike stringAdapter, this one is typed String?, so a JSON null for currencyCode is accepted
     * and kept as null.
     */
    private val currencyCodeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "currencyCode")

    /**
     * Volatile makes a constructor cached by one thread visible to others. If two threads race,
     * both find the same constructor, so the second write is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<ProductTrackingData.BuyNow>? = null

    override fun fromJson(reader: JsonReader): ProductTrackingData.BuyNow {
        var itemId: String? = null
        var retailPrice: String? = null
        var merchantId: String? = null
        var currencyCode: String? = null
        // All bits start set. Under Kotlin's default-argument calling convention, a set bit tells
        // the synthetic constructor to use the default for that parameter position.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId",
                        "itemId", reader)

                1 -> retailPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "retailPrice",
                        "retailPrice", reader)

                2 -> merchantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "merchantId",
                        "merchantId", reader)

                3 -> {
                    currencyCode = currencyCodeAdapter.fromJson(reader)
                    // Clearing bit 3 (value 8) marks the fourth parameter, currencyCode, as
                    // supplied, even when the JSON value was null. For example, -1 and 0xfffffff7
                    // gives 0xfffffff7.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff7 only when currencyCode was present. In that case every
        // parameter has a value, and the plain constructor suffices with the read value, null
        // included.
        if (mask0 == 0xfffffff7.toInt()) {
            return ProductTrackingData.BuyNow(
                    itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
                    retailPrice = retailPrice ?: throw Util.missingProperty("retailPrice",
                            "retailPrice", reader),
                    merchantId = merchantId ?: throw Util.missingProperty("merchantId",
                            "merchantId", reader),
                    currencyCode = currencyCode
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = constructorRef
            // The lookup matches the synthetic signature: the four declared parameter types, then
            // the int mask, then the marker type that sets it apart from the primary constructor.
            val localConstructor: Constructor<ProductTrackingData.BuyNow> =
                localConstructorRef ?: ProductTrackingData.BuyNow::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it }
            // Required fields are still checked before invocation. mask0 here is -1, so bit 3 is
            // set and currencyCode takes its declared default rather than the null local. The
            // final null fills the marker slot.
            return localConstructor.newInstance(
                    itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
                    retailPrice ?: throw Util.missingProperty("retailPrice", "retailPrice", reader),
                    merchantId ?: throw Util.missingProperty("merchantId", "merchantId", reader),
                    currencyCode,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ProductTrackingData.BuyNow?) {
        // A null value throws rather than being written; wrap with nullSafe() to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("itemId")
        stringAdapter.toJson(writer, value.itemId)
        writer.name("retailPrice")
        stringAdapter.toJson(writer, value.retailPrice)
        writer.name("merchantId")
        stringAdapter.toJson(writer, value.merchantId)
        writer.name("currencyCode")
        currencyCodeAdapter.toJson(writer, value.currencyCode)
        writer.endObject()
    }

    /**
     * Capacity 48 is the exact length: 21 prefix characters, 26 for "ProductTrackingData.BuyNow"
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ProductTrackingData.BuyNow").append(')') }
}
