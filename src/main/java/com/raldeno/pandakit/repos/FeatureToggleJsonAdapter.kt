/*
 * Reads and writes FeatureToggle as a JSON object with featureName and isActive keys, passing each
 * value to Moshi's nullable String and Boolean adapters. Reading accepts missing and unknown keys,
 * but writing rejects a null value.
 */
package com.raldeno.pandakit.repos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeatureToggleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeatureToggle>() {

    /**
     * The order of names here fixes the selectName results 0 and 1 that fromJson handles.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("featureName", "isActive")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "featureName")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can be read as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isActive")

    override fun toString(): String = "GeneratedJsonAdapter(FeatureToggle)"

    override fun fromJson(reader: JsonReader): FeatureToggle {
        var featureName: String? = null
        var isActive: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their value; a repeated key keeps
            // its last value.
            when (reader.selectName(options)) {
                0 -> featureName = nullableStringAdapter.fromJson(reader)
                1 -> isActive = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys stay null, so {} yields FeatureToggle(null, null).
        return FeatureToggle(featureName, isActive)
    }

    override fun toJson(writer: JsonWriter, value: FeatureToggle?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("featureName")
        nullableStringAdapter.toJson(writer, value.featureName)
        writer.name("isActive")
        nullableBooleanAdapter.toJson(writer, value.isActive)
        writer.endObject()
    }
}
