/*
 * Converts NewUserZoneParameter to and from a JSON object with Moshi. fromJson reads skipJourney
 * and gender by option index and skips other keys. It requires skipJourney to be present and
 * non-null, while gender may be absent or null. toJson writes both keys.
 */
package com.raldeno.pandakit.navigations

import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NewUserZoneParameterJsonAdapter(moshi: Moshi) : JsonAdapter<NewUserZoneParameter>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "skipJourney",
        "gender"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "skipJourney")

    private val genderTypeAdapter: JsonAdapter<GenderType?> =
        moshi.adapter(GenderType::class.java, emptySet(), "gender")

    override fun fromJson(reader: JsonReader): NewUserZoneParameter {
        // A nullable Boolean records whether skipJourney was seen, so a missing key can be told
        // apart from false.
        var skipJourney: Boolean? = null
        var gender: GenderType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null, as in {"skipJourney":null}, fails at once rather than
                // defaulting to false.
                0 -> skipJourney = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("skipJourney", "skipJourney", reader)
                1 -> gender = genderTypeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, as in {"gender":null}, construction fails with a
        // missing-property error.
        return NewUserZoneParameter(
            skipJourney ?: throw Util.missingProperty("skipJourney", "skipJourney", reader),
            gender
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewUserZoneParameter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("skipJourney")
        booleanAdapter.toJson(writer, value_.skipJourney)
        writer.name("gender")
        genderTypeAdapter.toJson(writer, value_.gender)
        writer.endObject()
    }

    /**
     * Names the adapter in debugging output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(NewUserZoneParameter)"
}
