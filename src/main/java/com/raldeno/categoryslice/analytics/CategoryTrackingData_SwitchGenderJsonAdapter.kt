/*
 * Converts a SwitchGender tracking value to and from a JSON object with a required "gender" and an
 * optional "source", both strings. fromJson rejects a JSON null for either one and uses mask0 to
 * track whether "source" appeared. It then uses the plain constructor if "source" was present, or
 * a cached reflected constructor that applies the default for "source" if not. toJson writes both
 * members in a fixed order.
 */
package com.raldeno.categoryslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryTrackingData_SwitchGenderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryTrackingData.SwitchGender>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("gender", "source")

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "gender"
    )

    @Volatile
    @JvmField
    var constructorRef: Constructor<CategoryTrackingData.SwitchGender>? = null

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("CategoryTrackingData.SwitchGender").append(')')
    }

    override fun fromJson(reader: JsonReader): CategoryTrackingData.SwitchGender {
        var gender: String? = null
        var source: String? = null
        // Bit 1 is cleared when "source" was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> gender = stringAdapter.fromJson(reader) ?: run {
                    throw Util.unexpectedNull("gender", "gender", reader)
                }

                1 -> {
                    source = stringAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                    mask0 = mask0 and 0x02.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 is -1 with bit 1 (0x02) cleared, so "source" was read and can only be non-null, which
        // is why the cast holds. "gender" has no bit and is checked for absence on both paths.
        if (mask0 == -3) {
            return CategoryTrackingData.SwitchGender(
                gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
                source = source as String
            )
        }
        // "source" is missing: the synthetic constructor fills in its default.
        val localConstructor: Constructor<CategoryTrackingData.SwitchGender> = this.constructorRef
            ?: CategoryTrackingData.SwitchGender::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Here mask0 is still -1, so bit 1 makes the constructor use the default for "source" and
        // ignore the null in its slot. A missing "gender" still throws before the call.
        return localConstructor.newInstance(
            gender ?: throw Util.missingProperty("gender", "gender", reader),
            source,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoryTrackingData.SwitchGender?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.endObject()
    }
}
