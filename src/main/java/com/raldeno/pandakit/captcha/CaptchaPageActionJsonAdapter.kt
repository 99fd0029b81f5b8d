/*
 * Converts CaptchaPageAction to and from a JSON object with keys tid, uniqueViewId, val and
 * hasError, using one delegate adapter per field. fromJson records in a bit mask which defaulted
 * fields were present. If all of them were present, it calls the primary constructor. Otherwise it
 * calls the Kotlin default-arguments constructor, looked up by reflection, so the class fills in
 * the missing values.
 */
package com.raldeno.pandakit.captcha

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CaptchaPageActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaptchaPageAction>() {
    /**
     * The key order fixes the index that selectName returns: 0 is tid, 1 uniqueViewId, 2 val, 3
     * hasError, and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid",
        "uniqueViewId", "val", "hasError")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "tid")
    private val uniqueViewIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "uniqueViewId")
    private val valueAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "val")
    private val hasErrorAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        kotlin.collections.emptySet(), "hasError")
    /**
     * Cached after the first reflective lookup; if two threads race, each only repeats the lookup.
     */
    @Volatile
    private var defaultConstructor: Constructor<CaptchaPageAction>? = null

    override fun fromJson(reader: JsonReader): CaptchaPageAction {
        var tid: Int? = 0
        var uniqueViewId: String? = null
        var value: String? = null
        var hasError: Boolean? = false
        reader.beginObject()
        // -1 has every bit set, and a set bit marks a field to default: bit 0 is tid, bit 2 val,
        // bit 3 hasError. Bit 1 is never cleared because uniqueViewId has no default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    tid = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tid",
                        "tid", reader)
                    mask0 = mask0 and 1.inv()
                }
                // An explicit JSON null throws here; an absent key is caught later by
                // missingProperty.
                1 -> uniqueViewId = this.uniqueViewIdAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("uniqueViewId", "uniqueViewId", reader)
                2 -> {
                    value = this.valueAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    hasError = this.hasErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasError",
                        "hasError", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -14 is -1 with bits 0, 2 and 3 cleared. All four keys present gives -14 and skips
        // reflection; a missing val leaves -10 and takes the defaults path.
        if (mask0 == -14) {
            return CaptchaPageAction(
                tid!!,
                uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
                value,
                hasError!!)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.defaultConstructor ?: CaptchaPageAction::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                java.lang.String::class.java, java.lang.String::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.defaultConstructor = it }
            // The mask tells the constructor which arguments to replace with defaults, so
            // placeholder values in those slots are ignored; null fills the marker slot.
            return localConstructor.newInstance(
                tid,
                uniqueViewId ?: throw Util.missingProperty("uniqueViewId", "uniqueViewId", reader),
                value,
                hasError,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CaptchaPageAction?) {
        // Null values are rejected; wrapping the adapter with nullSafe writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tid")
        this.intAdapter.toJson(writer, value.tid)
        writer.name("uniqueViewId")
        this.uniqueViewIdAdapter.toJson(writer, value.uniqueViewId)
        writer.name("val")
        this.valueAdapter.toJson(writer, value.`val`)
        writer.name("hasError")
        this.hasErrorAdapter.toJson(writer, value.hasError)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "CaptchaPageAction" + ")"
    }
}
