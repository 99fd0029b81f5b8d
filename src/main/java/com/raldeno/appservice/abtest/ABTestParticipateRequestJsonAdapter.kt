/*
 * Converts ABTestParticipateRequest to and from a JSON object. Reading matches each key against
 * fixed options and hands the value to a per-field adapter. Writing always emits both keys in the
 * same order.
 */
package com.raldeno.appservice.abtest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

// AUTOMATICALLY GENERATED. DO NOT MODIFY.

class ABTestParticipateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ABTestParticipateRequest>() {
    /**
     * The order here sets the indices selectName returns: 0 is experimentIds, 1 is participantId,
     * and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("experimentIds",
            "participantId")

    private val experimentIdsAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
            kotlin.collections.emptySet(), "experimentIds")

    private val participantIdAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, kotlin.collections.emptySet(), "participantId")

    override fun fromJson(reader: JsonReader): ABTestParticipateRequest {
        reader.beginObject()

        var experimentIds: List<String>? = null
        var participantId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for experimentIds throws. If a key appears twice, the last
                // value wins.
                0 -> experimentIds = experimentIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("experimentIds",
                    "experimentIds", reader)
                1 -> participantId = participantIdAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing experimentIds key throws here. A missing participantId just stays null.
        return ABTestParticipateRequest(
                experimentIds = experimentIds ?: throw Util.missingProperty("experimentIds", "experimentIds",
                        reader),
                participantId = participantId
        )
    }

    override fun toJson(writer: JsonWriter, value_: ABTestParticipateRequest?) {
        // The adapter itself rejects a null request; callers must wrap it with nullSafe to allow
        // one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("experimentIds")
        experimentIdsAdapter.toJson(writer, value_.experimentIds)
        writer.name("participantId")
        participantIdAdapter.toJson(writer, value_.participantId)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ABTestParticipateRequest").append(')')
    }
}
