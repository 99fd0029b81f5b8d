/*
 * Converts a Localytics tracking value with eight optional properties to and from a JSON object.
 * fromJson reads the members in any order and records in a bit mask which ones appeared. It then
 * picks a constructor: the plain one when all eight were present, or a reflected constructor that
 * fills in defaults when any were absent. That reflected constructor is looked up once and kept in
 * constructorRef. toJson always writes all eight names in a fixed order.
 */
package com.raldeno.categoryslice.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryTrackingData_LocalyticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoryTrackingData.Localytics>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "type", "entryType", "moduleTypeClicked",
        "moduleTitleClicked", "moduleClickedPosition", "gender",
        "brandId", "didPressRefine"
    )

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "type"
    )

    @JvmField
    val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(), "moduleClickedPosition"
    )

    @JvmField
    val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "didPressRefine"
    )

    @Volatile
    @JvmField
    var constructorRef: Constructor<CategoryTrackingData.Localytics>? = null

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("CategoryTrackingData.Localytics").append(')')
    }

    override fun fromJson(reader: JsonReader): CategoryTrackingData.Localytics {
        var type: String? = null
        var entryType: String? = null
        var moduleTypeClicked: String? = null
        var moduleTitleClicked: String? = null
        var moduleClickedPosition: Int? = null
        var gender: String? = null
        var brandId: String? = null
        var didPressRefine: Boolean? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check, so an explicit JSON null is kept as null and still
                    // clears the bit, and the default is then not applied for that property.
                    type = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    entryType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }

                2 -> {
                    moduleTypeClicked = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }

                3 -> {
                    moduleTitleClicked = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08.inv()
                }

                4 -> {
                    moduleClickedPosition = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    gender = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    brandId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    didPressRefine = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with its low eight bits cleared, which means every property appeared.
        // Example: if only "type" and "gender" are present, only 0x01 and 0x20 are cleared,
        // leaving -34, so the default-filling path below runs.
        if (mask0 == -256) {
            return CategoryTrackingData.Localytics(
                type, entryType, moduleTypeClicked, moduleTitleClicked,
                moduleClickedPosition, gender, brandId, didPressRefine
            )
        }
        // Some properties are missing: the synthetic constructor fills in their defaults.
        val localConstructor: Constructor<CategoryTrackingData.Localytics> = this.constructorRef
            ?: CategoryTrackingData.Localytics::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The ninth argument is the mask: each set bit makes the constructor use that parameter's
        // default and ignore the value passed in its slot. The final null fills the marker
        // parameter.
        @Suppress("unchecked_cast")
        return localConstructor.newInstance(
            type,
            entryType,
            moduleTypeClicked,
            moduleTitleClicked,
            moduleClickedPosition,
            gender,
            brandId,
            didPressRefine,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoryTrackingData.Localytics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written, and each value goes through its adapter even when it is null.
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("entryType")
        stringAdapter.toJson(writer, value_.entryType)
        writer.name("moduleTypeClicked")
        stringAdapter.toJson(writer, value_.moduleTypeClicked)
        writer.name("moduleTitleClicked")
        stringAdapter.toJson(writer, value_.moduleTitleClicked)
        writer.name("moduleClickedPosition")
        intAdapter.toJson(writer, value_.moduleClickedPosition)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("brandId")
        stringAdapter.toJson(writer, value_.brandId)
        writer.name("didPressRefine")
        booleanAdapter.toJson(writer, value_.didPressRefine)
        writer.endObject()
    }
}
