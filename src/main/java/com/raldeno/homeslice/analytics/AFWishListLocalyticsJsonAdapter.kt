/*
 * Converts AFWishListLocalytics to and from a JSON object with three fixed keys. fromJson matches
 * each key by its index in options and hands the value to a shared nullable String or Double
 * adapter. Each key it sees clears one mask bit. It then calls the Kotlin default-argument
 * constructor, so missing keys take the data class defaults and keys that are present keep what
 * was read, even null. toJson always writes all three keys, nulls included.
 */
package com.raldeno.homeslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AFWishListLocalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<AFWishListLocalytics>() {
    /**
     * The key order sets the index that selectName returns (0, 1, 2), which the when branches
     * below depend on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("af_content_id", "af_price", "af_currency")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contentId")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

    /**
     * Looked up once through reflection and then reused. A race between threads only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AFWishListLocalytics>? = null

    override fun fromJson(reader: JsonReader): AFWishListLocalytics {
        var contentId: String? = null
        var price: Double? = null
        var currency: String? = null

        // Bits cleared for each field present in the JSON; set bits select constructor defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contentId = nullableStringAdapter.fromJson(reader)
                    // Example: if only af_price and af_currency appear, the mask is -1 and ~2 and
                    // ~4 = 0xFFFFFFF9. Bit 0 stays set, so contentId takes its default.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    price = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    // Unknown keys and their values are skipped without raising an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val localConstructor: Constructor<AFWishListLocalytics> = this.constructorRef ?:
            AFWishListLocalytics::class.java.getDeclaredConstructor(
                String::class.java, Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // The trailing null fills the marker parameter. A price read as JSON null stays null, not
        // 0.0, because its bit was cleared.
        return localConstructor.newInstance(contentId, price, currency, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: AFWishListLocalytics?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("af_content_id")
        nullableStringAdapter.toJson(writer, value.contentId)
        writer.name("af_price")
        nullableDoubleAdapter.toJson(writer, value.price)
        writer.name("af_currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AFWishListLocalytics)"
}
