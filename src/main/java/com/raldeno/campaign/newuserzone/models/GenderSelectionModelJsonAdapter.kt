/*
 * Reads and writes GenderSelectionModel as a JSON object with one required key, genderType. Unlike
 * the other model adapters here, a missing or null value is treated as an error and is never left
 * null.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenderSelectionModelJsonAdapter(moshi: Moshi) : JsonAdapter<GenderSelectionModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("genderType")

    private val genderTypeAdapter: JsonAdapter<GenderType> = moshi.adapter(GenderType::class.java, kotlin.collections.emptySet(), "genderType")

    override fun toString(): String {
        return StringBuilder(42).append("GeneratedJsonAdapter(").append("GenderSelectionModel").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): GenderSelectionModel {
        var genderType: GenderType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null, as in {"genderType":null}, fails at once with a
                // JsonDataException from Util.unexpectedNull that names the property and the JSON
                // path.
                0 -> genderType = genderTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("genderType", "genderType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached after the whole object has been consumed. If the key never appeared, as in {},
        // Util.missingProperty throws instead of building the model.
        return GenderSelectionModel(
            genderType = genderType ?: throw Util.missingProperty("genderType", "genderType", reader)
        )
    }

    /**
     * A null model throws here, and wrapping the adapter with nullSafe() is needed to write null.
     */
    override fun toJson(writer: JsonWriter, value_: GenderSelectionModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("genderType")
        genderTypeAdapter.toJson(writer, value_.genderType)
        writer.endObject()
    }
}
