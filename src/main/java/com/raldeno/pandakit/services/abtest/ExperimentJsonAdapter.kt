/*
 * Converts an Experiment to and from a JSON object with the keys experimentId and
 * selectedAlternative. Reading matches each key against the options table and hands its value to a
 * string adapter taken from the Moshi instance at construction. It builds the Experiment only once
 * the object closes. Writing emits both keys in a fixed order.
 */
package com.raldeno.pandakit.services.abtest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExperimentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Experiment>() {
    /**
     * The positions here are the indexes selectName returns in fromJson: 0 for experimentId and 1
     * for selectedAlternative.
     */
    private val options =
        JsonReader.Options.of(
            "experimentId",
            "selectedAlternative",
        )
    /**
     * Both field adapters are looked up once per adapter instance and reused on every read and
     * write.
     */
    private val experimentIdAdapter =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "experimentId",
        )
    private val selectedAlternativeAdapter =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "selectedAlternative",
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(Experiment)"
    }

    override fun fromJson(reader: JsonReader): Experiment {
        var experimentId: String? = null
        var selectedAlternative: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not listed in options yields -1, so its name and value are skipped and extra
            // fields are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    experimentId =
                        experimentIdAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("experimentId", "experimentId", reader)
                }
                1 -> {
                    selectedAlternative = selectedAlternativeAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // selectedAlternative stays null when its key is absent or its value is null.
        return Experiment(
            experimentId = experimentId
                    ?: throw Util.missingProperty("experimentId", "experimentId", reader),
            selectedAlternative = selectedAlternative
        )
    }

    /**
     * Only a non-null Experiment can be written; to write null, wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Experiment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("experimentId")
        experimentIdAdapter.toJson(writer, value_.experimentId)
        writer.name("selectedAlternative")
        selectedAlternativeAdapter.toJson(writer, value_.selectedAlternative)
        writer.endObject()
    }
}
