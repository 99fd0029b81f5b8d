/*
 * Converts Experiment objects to and from JSON objects with Moshi, reading the experimentId and
 * selectedAlternative fields by name. Parsing walks the object's names once, matches them against
 * a prebuilt options table and passes each value to a String adapter. Serializing writes the two
 * names in a fixed order. experimentId is required and must not be null, while selectedAlternative
 * may be null or absent.
 */
package com.raldeno.appservice.abtest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExperimentJsonAdapter(moshi: Moshi) : JsonAdapter<Experiment>() {

    override fun fromJson(reader: JsonReader): Experiment {
        reader.beginObject()
        var experimentId: String? = null
        var selectedAlternative: String? = null
        while (reader.hasNext()) {
            // selectName returns the option's index (0 for experimentId, 1 for
            // selectedAlternative) or -1 for an unknown name, which is skipped together with its
            // value; a repeated name overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> experimentId = experimentIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "experimentId", "experimentId", reader
                )
                1 -> selectedAlternative = selectedAlternativeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing experimentId fails here, while an explicit null has already failed inside the
        // loop.
        return Experiment(
            experimentId = experimentId
                ?: throw Util.missingProperty("experimentId", "experimentId", reader),
            selectedAlternative = selectedAlternative
        )
    }

    override fun toJson(writer: JsonWriter, value: Experiment?) {
        if (value == null) {
            // A top-level null is refused here; callers that need it must wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("experimentId")
        experimentIdAdapter.toJson(writer, value.experimentId)
        writer.name("selectedAlternative")
        selectedAlternativeAdapter.toJson(writer, value.selectedAlternative)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("Experiment").append(')')
        }
    }

    /**
     * The order of names here must match the index branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("experimentId",
        "selectedAlternative")

    private val experimentIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "experimentId")

    private val selectedAlternativeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "selectedAlternative")
}
