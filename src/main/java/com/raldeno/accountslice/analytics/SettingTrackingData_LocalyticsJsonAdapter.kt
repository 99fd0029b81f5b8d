/*
 * Converts the settings-tracking Localytics analytics object to and from a JSON object holding one
 * boolean key, signOut. Reading tracks in mask0 whether signOut appeared. If it did, the ordinary
 * constructor is called; for a missing key or an empty object, the Kotlin defaults constructor
 * fills in the declared default.
 */
package com.raldeno.accountslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SettingTrackingData_LocalyticsJsonAdapter(moshi: Moshi) :
    JsonAdapter<SettingTrackingData.Localytics>() {

    private val options: JsonReader.Options = JsonReader.Options.of("signOut")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "signOut")

    @Volatile
    private var constructorRef: Constructor<SettingTrackingData.Localytics>? = null

    override fun toString(): String {
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("SettingTrackingData.Localytics").append(
                ')'
            )
        }
    }

    override fun fromJson(reader: JsonReader): SettingTrackingData.Localytics {
        var signOut: Boolean = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    signOut =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signOut",
                            "signOut", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // -2 means only bit 0 was cleared, so every parameter was read.
        if (mask0 == -2) {
            return SettingTrackingData.Localytics(signOut)
        }
        val localConstructorRef = this.constructorRef
            ?: SettingTrackingData.Localytics::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // Mask -1 keeps bit 0 set, so the defaults constructor ignores the false placeholder and
        // applies signOut's declared default. The trailing null fills the marker parameter.
        return localConstructorRef.newInstance(signOut, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SettingTrackingData.Localytics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("signOut")
        booleanAdapter.toJson(writer, value_.signOut)
        writer.endObject()
    }
}
