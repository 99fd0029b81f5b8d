/*
 * Converts a BagTrackingData.ProceedToCheckoutPageAction to and from a JSON object with the keys
 * tid, uniqueViewId, val, hasError and errorMessage. fromJson accepts the keys in any order and
 * skips unknown ones. For each defaultable field it reads, it clears a bit in mask0. When val,
 * hasError and errorMessage were all present it calls the constructor directly; otherwise it calls
 * the synthetic defaults constructor by reflection, looked up once and kept in constructorRef.
 * toJson always writes all five keys in a fixed order.
 */
package com.raldeno.bagslice.analytics

import com.raldeno.bagslice.analytics.BagTrackingData.ProceedToCheckoutPageAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BagTrackingData_ProceedToCheckoutPageActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<BagTrackingData.ProceedToCheckoutPageAction>() {
    /**
     * The order of the names fixes the indexes selectName returns: 0 for tid through 4 for
     * errorMessage, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "uniqueViewId", "val",
            "hasError", "errorMessage")

    private val tidAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "tid")

    private val uniqueViewIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "uniqueViewId")

    /**
     * Nullable String adapter, reused for errorMessage both when reading and when writing.
     */
    private val valAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "val")

    private val hasErrorAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "hasError")

    /**
     * Looked up on the first read that lacks a defaultable key; volatile so other threads see the
     * cached value, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProceedToCheckoutPageAction>? = null

    override fun fromJson(reader: JsonReader): ProceedToCheckoutPageAction {
        var tid: Int? = null
        var uniqueViewId: String? = null
        var `val`: String? = null
        // Placeholder only: if hasError is absent, its bit stays set and the constructor's own
        // default is used instead of this false.
        var hasError: Boolean = false
        var errorMessage: String? = null
        reader.beginObject()
        // All bits start set; bits 2, 3 and 4 stand for val, hasError and errorMessage and are
        // cleared as each key is read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here, so a null tid after the loop always
                    // means the key was absent.
                    tid = tidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tid",
                            "tid", reader)
                }
                1 -> {
                    uniqueViewId = uniqueViewIdAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("uniqueViewId", "uniqueViewId", reader)
                }
                2 -> {
                    `val` = valAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    hasError = hasErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasError",
                            "hasError", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    errorMessage = valAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe3 is -1 with bits 2 to 4 (0x1c) cleared, so this holds only when all three
        // defaultable keys were read; for example, a missing errorMessage leaves 0xfffffff3 and
        // takes the reflective path.
        return if (mask0 == 0xffffffe3.toInt()) {
            // All parameters with defaults are non-null, so we can call the constructor directly.
            ProceedToCheckoutPageAction(
                    tid = tid ?: throw Util.missingProperty("tid", "tid", reader),
                    uniqueViewId = uniqueViewId ?: throw Util.missingProperty("uniqueViewId",
                            "uniqueViewId", reader),
                    `val` = `val`,
                    hasError = hasError,
                    errorMessage = errorMessage
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<ProceedToCheckoutPageAction> =
                this.constructorRef ?: ProceedToCheckoutPageAction::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java,Boolean::class.javaPrimitiveType,String::class.java,  Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it  }
            // Arguments follow the synthetic constructor's parameter list: the five field values,
            // then the mask, whose set bits select defaults, then null in the marker slot.
            localConstructor.newInstance(
                    tid ?: throw Util.missingProperty("tid", "tid", reader),
                    uniqueViewId ?: throw Util.missingProperty("uniqueViewId",
                            "uniqueViewId", reader),
                    `val`,hasError,errorMessage, mask0,
                   null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProceedToCheckoutPageAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tid")
        tidAdapter.toJson(writer, value_.tid)
        writer.name("uniqueViewId")
        uniqueViewIdAdapter.toJson(writer, value_.uniqueViewId)
        writer.name("val")
        valAdapter.toJson(writer, value_.`val`)
        writer.name("hasError")
        hasErrorAdapter.toJson(writer, value_.hasError)
        writer.name("errorMessage")
        valAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("BagTrackingData.ProceedToCheckoutPageAction")
                .append(')')
    }
}
