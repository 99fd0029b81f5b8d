/*
 * Converts BagTrackingData.Localytics to and from a JSON object with four Int and two nullable
 * String properties. fromJson clears one bit of mask0 for each property it sees. When all six
 * appear, it calls the primary constructor. Otherwise it calls the defaults constructor, found
 * once by reflection and cached in constructorRef, so that absent properties take the class
 * defaults. toJson always writes all six names in a fixed order.
 */
package com.raldeno.bagslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class BagTrackingData_LocalyticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BagTrackingData.Localytics>() {
    /**
     * Positions 0 to 5 here pair with mask bits 0x1, 0x2, 0x4, 0x8, 0x10 and 0x20 in fromJson;
     * reordering one requires reordering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("quantity",
            "bagTotal", "currencyCode", "movedToWishlist", "sizesChanged",
            "totalQuantityChanged")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "quantity")

    /**
     * This String adapter is nullable, so JSON null is accepted for bagTotal and currencyCode,
     * while the Int properties reject null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "bagTotal")

    @Volatile
    private var constructorRef: Constructor<BagTrackingData.Localytics>? = null

    /**
     * Capacity 48 is the exact length: 21 prefix characters, 26 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("BagTrackingData.Localytics").append(')')
        }

    /**
     * The zero and null starting values only fill argument slots; for an absent property, the mask
     * makes the constructor ignore them and use the default.
     */
    override fun fromJson(reader: JsonReader): BagTrackingData.Localytics {
        var quantity = 0
        var bagTotal: String? = null
        var currencyCode: String? = null
        var movedToWishlist = 0
        var sizesChanged = 0
        var totalQuantityChanged = 0
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
                            "quantity", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // An explicit null still clears bit 0x2, so bagTotal becomes null rather than
                    // its default.
                    bagTotal = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    movedToWishlist = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "movedToWishlist", "movedToWishlist", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    sizesChanged = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sizesChanged", "sizesChanged", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    totalQuantityChanged = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("totalQuantityChanged", "totalQuantityChanged",
                            reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Clearing the six low bits of -1 gives -64. If currencyCode alone were missing, mask0
        // would be -64 plus 0x4, which is -60, and this test would fail.
        if (mask0 == -64) {
            // All properties were present; the primary constructor can be used directly.
            return BagTrackingData.Localytics(
                quantity = quantity,
                bagTotal = bagTotal,
                currencyCode = currencyCode,
                movedToWishlist = movedToWishlist,
                sizesChanged = sizesChanged,
                totalQuantityChanged = totalQuantityChanged
            )
        }
        // Some properties were missing; use the synthetic defaults constructor with the mask.
        val localConstructor: Constructor<BagTrackingData.Localytics> = this.constructorRef
                ?: BagTrackingData.Localytics::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The parameter types above must match the defaults constructor: six properties, an Int
        // mask and the marker, passed here as null. Each bit still set, such as 0x4 in -60, makes
        // the constructor use that property's default.
        return localConstructor.newInstance(
                quantity,
                bagTotal,
                currencyCode,
                movedToWishlist,
                sizesChanged,
                totalQuantityChanged,
                mask0,
                null
            )
    }

    /**
     * A null value is refused; nullSafe() is needed to write a nullable Localytics.
     */
    override fun toJson(writer: JsonWriter, value: BagTrackingData.Localytics?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each of the six names is written even when bagTotal or currencyCode is null; the writer
        // and stringAdapter decide how a null is emitted.
        writer.beginObject()
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("bagTotal")
        stringAdapter.toJson(writer, value.bagTotal)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("movedToWishlist")
        intAdapter.toJson(writer, value.movedToWishlist)
        writer.name("sizesChanged")
        intAdapter.toJson(writer, value.sizesChanged)
        writer.name("totalQuantityChanged")
        intAdapter.toJson(writer, value.totalQuantityChanged)
        writer.endObject()
    }
}
