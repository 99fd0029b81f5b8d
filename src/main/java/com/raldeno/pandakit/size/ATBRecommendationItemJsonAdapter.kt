/*
 * Converts ATBRecommendationItem to and from JSON with Moshi. fromJson reads the six known names
 * in any order and rejects a JSON null or an absent value for the four required strings. It
 * records in a bit mask which optional fields appeared: when both appeared it calls the primary
 * constructor, otherwise it calls the Kotlin defaults constructor, found by reflection once and
 * cached, so absent fields take their declared defaults. toJson writes all six names in a fixed
 * order.
 */
package com.raldeno.pandakit.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ATBRecommendationItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ATBRecommendationItem>() {
    /**
     * The indices 0 to 5 that selectName returns follow this order and choose the branch in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "imageUrl",
            "brandName", "price", "originalPrice", "shortDescription")

    /**
     * Despite its name, this adapter is shared by all four required string fields, for both
     * reading and writing.
     */
    private val productIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "productId")

    /**
     * Used for both optional fields, originalPrice and shortDescription.
     */
    private val originalPriceAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "originalPrice")

    /**
     * Filled lazily on the first read that lacks an optional field; a race between threads only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ATBRecommendationItem>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ATBRecommendationItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ATBRecommendationItem {
        var productId: String? = null
        var imageUrl: String? = null
        var brandName: String? = null
        var price: String? = null
        var originalPrice: String? = null
        var shortDescription: String? = null
        // With all bits set, every parameter uses its default; bits 4 and 5 match the parameter
        // positions of originalPrice and shortDescription.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    productId = productIdAdapter.fromJson(reader)
                    if (productId == null) {
                        // A JSON null for a required field fails here; an absent field fails later
                        // with missingProperty.
                        throw Util.unexpectedNull("productId", "productId", reader)
                    }
                }
                1 -> {
                    imageUrl = productIdAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                    }
                }
                2 -> {
                    brandName = productIdAdapter.fromJson(reader)
                    if (brandName == null) {
                        throw Util.unexpectedNull("brandName", "brandName", reader)
                    }
                }
                3 -> {
                    price = productIdAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }
                4 -> {
                    originalPrice = originalPriceAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the declared default.
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    shortDescription = originalPriceAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // -1 with 0x10 and 0x20 cleared is -1 - 16 - 32 = -49, meaning both optional fields were
        // seen and no defaults are needed.
        if (mask == -49) {
            @Suppress("UNCHECKED_CAST")
            return ATBRecommendationItem(
                productId = productId ?: throw Util.missingProperty("productId", "productId",
                        reader),
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
                brandName = brandName ?: throw Util.missingProperty("brandName", "brandName",
                        reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                originalPrice = originalPrice,
                shortDescription = shortDescription
            )
        }
        val localConstructor: Constructor<ATBRecommendationItem> =
                this.constructorRef ?:
                ATBRecommendationItem::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
                also { this.constructorRef = it }
        // Passes the mask so that each still-set bit makes the constructor use that parameter's
        // default, with null in the trailing marker slot; required fields are checked before the
        // call.
        return localConstructor.newInstance(
            productId ?: throw Util.missingProperty("productId", "productId", reader),
            imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            brandName ?: throw Util.missingProperty("brandName", "brandName", reader),
            price ?: throw Util.missingProperty("price", "price", reader),
            originalPrice,
            shortDescription,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ATBRecommendationItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written, including optional fields that hold null.
        writer.name("productId")
        productIdAdapter.toJson(writer, value_.productId)
        writer.name("imageUrl")
        productIdAdapter.toJson(writer, value_.imageUrl)
        writer.name("brandName")
        productIdAdapter.toJson(writer, value_.brandName)
        writer.name("price")
        productIdAdapter.toJson(writer, value_.price)
        writer.name("originalPrice")
        originalPriceAdapter.toJson(writer, value_.originalPrice)
        writer.name("shortDescription")
        originalPriceAdapter.toJson(writer, value_.shortDescription)
        writer.endObject()
    }
}
