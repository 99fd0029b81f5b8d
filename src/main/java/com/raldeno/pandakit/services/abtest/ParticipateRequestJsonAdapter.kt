/*
 * Converts a ParticipateRequest to and from a JSON object with the keys experimentIds and
 * participantId. Reading walks the object's keys through the options table. It decodes
 * experimentIds with a List<String> adapter and participantId with a String adapter, and it
 * requires experimentIds before building the request. Writing emits both keys in that order.
 */
package com.raldeno.pandakit.services.abtest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ParticipateRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParticipateRequest>() {
    private val options =
        JsonReader.Options.of(
            "experimentIds",
            "participantId",
        )
    /**
     * Types.newParameterizedType builds the full List<String> type, which List::class.java alone
     * cannot express because its element type is erased.
     */
    private val experimentIdsAdapter =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "experimentIds",
        )
    private val participantIdAdapter =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "participantId",
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(ParticipateRequest)"
    }

    override fun fromJson(reader: JsonReader): ParticipateRequest {
        var experimentIds: List<String>? = null
        var participantId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not listed in options gives -1 and is skipped along with its value.
            when (reader.selectName(options)) {
                0 ->
                    experimentIds =
                        experimentIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "experimentIds",
                            "experimentIds",
                            reader,
                        )
                1 -> participantId = participantIdAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing experimentIds key fails here, while participantId stays null when its key is
        // absent.
        return ParticipateRequest(
            experimentIds =
                experimentIds ?: throw Util.missingProperty(
                    "experimentIds",
                    "experimentIds",
                    reader,
                ),
            participantId = participantId,
        )
    }

    /**
     * Only a non-null request can be written; to write null, wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ParticipateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("experimentIds")
        experimentIdsAdapter.toJson(
            writer,
            value_.experimentIds,
        )
        writer.name("participantId")
        participantIdAdapter.toJson(
            writer,
            value_.participantId,
        )
        writer.endObject()
    }
}
