/*
 * Converts ParticipateRequest objects to and from JSON with Moshi. fromJson reads experimentIds as
 * a list of strings and participantId as an optional string, skipping any unknown names, and
 * toJson writes both names in a fixed order. A request without experimentIds, or with it set to
 * null, is rejected with an exception, while participantId may be null or absent.
 */
package com.raldeno.appservice.abtest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ParticipateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ParticipateRequest>() {

    override fun fromJson(reader: JsonReader): ParticipateRequest {
        reader.beginObject()
        var experimentIds: List<String>? = null
        var participantId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is experimentIds, 1 is participantId and -1 is any other name; an empty
                // array is accepted and yields an empty list, and only null fails.
                0 -> experimentIds = experimentIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "experimentIds", "experimentIds", reader
                )
                1 -> participantId = participantIdAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ParticipateRequest(
            experimentIds = experimentIds
                ?: throw Util.missingProperty("experimentIds", "experimentIds", reader),
            participantId = participantId
        )
    }

    override fun toJson(writer: JsonWriter, value: ParticipateRequest?) {
        if (value == null) {
            // A top-level null is refused; callers that need it must wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("experimentIds")
        experimentIdsAdapter.toJson(writer, value.experimentIds)
        writer.name("participantId")
        participantIdAdapter.toJson(writer, value.participantId)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("ParticipateRequest").append(')')
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("experimentIds",
        "participantId")

    /**
     * Builds the parameterized List<String> type so that the list adapter decodes each element
     * with Moshi's String adapter.
     */
    private val experimentIdsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "experimentIds")

    private val participantIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "participantId")
}
