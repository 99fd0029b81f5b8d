/*
 * Moshi adapter that turns CouponCenterPageAction into a JSON object and back. fromJson reads
 * names in any order, skips unknown ones and records in a bit mask which optional fields appeared.
 * If all of them appeared it calls the primary constructor; otherwise it uses a cached reflective
 * constructor that fills defaults for the missing ones. toJson writes the five fields in a fixed
 * order through the same per-type adapters.
 */
package com.raldeno.loyaltyslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CouponCenterPageActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CouponCenterPageAction>() {

    /**
     * The index order here fixes the numbers that selectName returns in fromJson, so reordering
     * these names breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "uniqueViewId", "val",
        "hasError", "errorMessage")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "tid")

    private val uniqueViewIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "uniqueViewId")

    /**
     * This adapter is shared by val and errorMessage, and it returns null for a JSON null instead
     * of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "val")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "hasError")

    @Volatile
    private var constructorRef: Constructor<CouponCenterPageAction>? = null

    override fun fromJson(reader: JsonReader): CouponCenterPageAction {
        var tid: Int? = null
        var uniqueViewId: String? = null
        var value: String? = null
        var hasError: Boolean = false
        var errorMessage: String? = null
        // The mask starts with every bit set. Bits 2, 3 and 4 stand for val, hasError and
        // errorMessage and are cleared when that name is read, so an object with all three ends at
        // 0xffffffe3.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // tid and uniqueViewId must not be null. An explicit JSON null throws here, while a
            // missing name throws later at construction.
            when (reader.selectName(options)) {
                0 -> tid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tid", "tid",
                    reader)

                1 -> uniqueViewId = uniqueViewIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "uniqueViewId", "uniqueViewId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                2 -> {
                    // A JSON null still clears the bit, so it counts as given rather than
                    // defaulted.
                    value = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    hasError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasError", "hasError", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == 0xffffffe3.toInt()) {
            return CouponCenterPageAction(
                tid = tid ?: throw Util.missingProperty("tid", "tid", reader),
                uniqueViewId = uniqueViewId ?: throw Util.missingProperty("uniqueViewId",
                    "uniqueViewId", reader),
                `val` = value,
                hasError = hasError,
                errorMessage = errorMessage
            )
        } else {
            // Bits still set tell the defaults-aware constructor, with its trailing mask and
            // marker arguments, to use the declared defaults. For example, JSON with only tid and
            // uniqueViewId leaves mask at -1 and yields val null, hasError false and errorMessage
            // null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CouponCenterPageAction> = this.constructorRef ?:
            CouponCenterPageAction::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                    tid ?: throw Util.missingProperty("tid", "tid", reader),
                    uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId",
                        reader),
                    value,
                    hasError,
                    errorMessage,
                    mask,
                null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CouponCenterPageAction?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tid")
        intAdapter.toJson(writer, value_.tid)
        writer.name("uniqueViewId")
        uniqueViewIdAdapter.toJson(writer, value_.uniqueViewId)
        writer.name("val")
        nullableStringAdapter.toJson(writer,
            value_.`val`)
        writer.name("hasError")
        booleanAdapter.toJson(writer,
            value_.hasError)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer,
            value_.errorMessage)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CouponCenterPageAction").append(')')
    }
}
