/*
 * Reads and writes WishListAFData as a JSON object with the keys af_content_id, af_price and
 * af_currency, skipping any other key. Every field accepts JSON null, so fromJson never throws on
 * a null value. A bitmask of which keys appeared decides whether the primary constructor or the
 * reflective defaults constructor builds the result. That constructor is cached after its first
 * lookup.
 */
package com.raldeno.homeslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WishListAFDataJsonAdapter(moshi: Moshi) : JsonAdapter<WishListAFData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("af_content_id", "af_price", "af_currency")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "contentId")

    /**
     * javaObjectType gives the boxed Double, which matches the nullable price parameter and the
     * constructor lookup below.
     */
    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

    @Volatile
    private var constructorRef: Constructor<WishListAFData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "WishListAFData" + ')'.toString()

    public override fun fromJson(reader: JsonReader): WishListAFData {
        var mask0 = -1
        var contentId: String? = null
        // price starts null rather than 0.0. When the key is absent, its set bit makes the
        // defaults constructor use the declared 0.0 instead.
        var price: Double? = null
        var currency: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check. An explicit null is stored as is and clears the bit,
                    // so {"af_currency": null} yields currency null rather than the declared "".
                    contentId = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    price = this.doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    currency = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0x00000007.inv()) {
            return WishListAFData(
                    contentId = contentId,
                    price = price,
                    currency = currency
            )
        } else {
            // For example, {"af_price": 9.5} leaves mask0 = ~0x02, which is not ~0x07. The
            // defaults constructor then applies the declared defaults for the two absent keys,
            // giving contentId null, price 9.5 and currency "".
            val localConstructor: Constructor<WishListAFData> = this.constructorRef ?:
                    WishListAFData::class.java.getDeclaredConstructor(String::class.java,
                            Double::class.javaObjectType, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(contentId, price, currency, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value: WishListAFData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("af_content_id")
        this.stringAdapter.toJson(writer, value.contentId)
        writer.name("af_price")
        this.doubleAdapter.toJson(writer, value.price)
        writer.name("af_currency")
        this.stringAdapter.toJson(writer, value.currency)
        writer.endObject()
    }
}
