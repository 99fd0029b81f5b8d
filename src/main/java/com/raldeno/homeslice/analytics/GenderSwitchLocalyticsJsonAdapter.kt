/*
 * Reads and writes GenderSwitchLocalytics JSON through Moshi, with a name table and one shared
 * String adapter. fromJson collects the known fields, skips unknown ones, and clears one mask bit
 * for each field it sees. If both fields appear, it calls the normal constructor. Otherwise it
 * looks up the Kotlin defaults constructor once, caches it, and passes it the mask.
 */
package com.raldeno.homeslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName")
class GenderSwitchLocalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<GenderSwitchLocalytics>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "source", "gender"
    )
    @Suppress("UncheckedCast")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "source"
    )
    /**
     * Marked volatile so other threads can see the cached constructor; if two threads race, the
     * lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<GenderSwitchLocalytics>? = null
    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(").append("GenderSwitchLocalytics").append(')') }

    override fun fromJson(reader: JsonReader): GenderSwitchLocalytics {
        reader.beginObject()
        var source: String? = null
        var gender: String? = null
        // Bit 0 stands for source and bit 1 for gender. If both are read, -1 becomes -4 (binary
        // ...11111100).
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here; only a missing key falls back to the
                    // default.
                    val nonNullSource: String = stringAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("source", "source", reader)
                    source = nonNullSource
                    mask = mask and 1.inv()
                }
                1 -> {
                    val nonNullGender: String = stringAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("gender", "gender", reader)
                    gender = nonNullGender
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // selectName returns -1 for unknown names, so both the name and its value are
                    // consumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -4) {
            return GenderSwitchLocalytics(
                source = source as String,
                gender = gender as String
            )
        }
        // Some fields were absent, so the synthetic defaults constructor fills them in
        val constructor = constructorRef
            ?: GenderSwitchLocalytics::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util
                .DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // A set bit tells the constructor to use that parameter's default. For example, a JSON
        // object with only gender leaves the mask at -3, so source becomes Homepage.
        return constructor.newInstance(source, gender, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: GenderSwitchLocalytics?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("gender")
        stringAdapter.toJson(writer, value.gender)
        writer.endObject()
    }
}
