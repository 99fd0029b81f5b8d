/*
 * Converts OrderReturnPageAction to and from JSON with Moshi, using one adapter per property type
 * and writing tid, uniqueViewId, hasError, errorMessage and val in that order. Reading matches
 * each name against a fixed options table. A bit mask records which defaulted parameters appeared.
 * The object is then built either directly or through the Kotlin defaults constructor, which is
 * found by reflection and cached. The val key is set on the result after construction rather than
 * passed to the constructor.
 */
package com.raldeno.orderslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ReturnSummaryTrackingData_OrderReturnPageActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReturnSummaryTrackingData.OrderReturnPageAction>() {
    /**
     * Each name's index here is the branch number that selectName returns in fromJson, so
     * reordering this list changes which property a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "uniqueViewId", "hasError", "errorMessage", "val")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "tid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "uniqueViewId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "hasError")

    /**
     * A nullable String adapter; it also reads and writes the val key.
     */
    private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "errorMessage")

    /**
     * Volatile so a constructor looked up on one thread is visible to others; a race at worst
     * repeats the reflective lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<ReturnSummaryTrackingData.OrderReturnPageAction>? = null

    override fun fromJson(reader: JsonReader): ReturnSummaryTrackingData.OrderReturnPageAction {
        var result: ReturnSummaryTrackingData.OrderReturnPageAction
        // Every bit starts set, meaning use the default; bit 2 is cleared when hasError is read
        // and bit 3 when errorMessage is read.
        var mask0 = -1
        reader.beginObject()
        var tid: Int? = null
        var uniqueViewId: String? = null
        var hasError: Boolean? = false
        var errorMessage: String? = null
        var value: String? = null
        // Kept as a separate flag because a JSON null for val is still a value that must be
        // assigned.
        var valueSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // tid and uniqueViewId reject an explicit JSON null with an error naming the
                    // property.
                    tid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tid", "tid",
                        reader)
                }
                1 -> {
                    uniqueViewId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "uniqueViewId", "uniqueViewId", reader)
                }
                2 -> {
                    hasError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasError", "hasError", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    // errorMessage accepts null, so a JSON null still clears bit 3 and is passed
                    // explicitly instead of the default.
                    errorMessage = errorMessageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    value = errorMessageAdapter.fromJson(reader)
                    valueSet = true
                }
            }
        }
        reader.endObject()
        // Example: with both hasError and errorMessage present, -1 loses bits 2 and 3 to give
        // 0xFFFFFFF3, so the plain constructor runs; with only hasError present, mask0 stays
        // 0xFFFFFFFB, and bit 3 tells the defaults constructor to use errorMessage's default.
        if (mask0 == 0xFFFFFFF3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            result = ReturnSummaryTrackingData.OrderReturnPageAction(
                    tid ?: throw Util.missingProperty("tid", "tid", reader),
                    uniqueViewId ?: throw Util.missingProperty("uniqueViewId",
                        "uniqueViewId", reader),
                    hasError as Boolean,
                    errorMessage
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                cachedConstructor ?: ReturnSummaryTrackingData.OrderReturnPageAction::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ cachedConstructor = it }
            // A missing tid or uniqueViewId still fails here because neither has a default; the
            // mask selects the defaults, and the trailing null fills the marker parameter.
            result = localConstructor.newInstance(
                    tid ?: throw Util.missingProperty("tid", "tid", reader),
                    uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId",
                        reader),
                    hasError,
                    errorMessage,
                    mask0,
                    null)
        }
        // val is assigned only when the key was present; otherwise the constructed value is left
        // untouched.
        if (valueSet) {
            result.`val` = value
        }
        return result
    }

    override fun toJson(writer: JsonWriter,
            value_: ReturnSummaryTrackingData.OrderReturnPageAction?) {
        // A null value can't be written directly; callers wrap the adapter with nullSafe to allow
        // it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tid")
        intAdapter.toJson(writer, value_.tid)
        writer.name("uniqueViewId")
        stringAdapter.toJson(writer, value_.uniqueViewId)
        writer.name("hasError")
        booleanAdapter.toJson(writer, value_.hasError)
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, value_.errorMessage)
        writer.name("val")
        errorMessageAdapter.toJson(writer, value_.`val`)
        writer.endObject()
    }

    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(").append("ReturnSummaryTrackingData.OrderReturnPageAction")
            .append(')')
    }
}
