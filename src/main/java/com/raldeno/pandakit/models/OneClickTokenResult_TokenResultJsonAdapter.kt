/*
 * Converts a token result between JSON and OneClickTokenResult.TokenResult with Moshi, handling
 * three nullable string fields. On reading, each key is matched by index against a fixed options
 * table, and unknown keys are skipped. Any field that is absent from the JSON stays null. On
 * writing, all three names are emitted in the same fixed order. One shared string adapter handles
 * every field in both directions.
 */
package com.raldeno.pandakit.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [OneClickTokenResult.TokenResult] 的 Moshi Codegen Adapter
 *
 * 序列化字段
 * - `access_token` <- [accessToken]
 * - `authCode`     <- [authCode]
 * - `msgId`        <- [msgId]
 */
@Suppress("REDUNDANT_UNIT_EXPRESSION", "RedundantExplicitType", "LocalVariableName")
internal class OneClickTokenResult_TokenResultJsonAdapter(moshi: Moshi) : JsonAdapter<OneClickTokenResult.TokenResult>() {
    /**
     * The index of each name here is the branch number in fromJson, so reordering this list
     * without updating the when branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "authCode", "msgId")

    /**
     * The adapter is nullable, so a JSON null for any of the three keys yields a null property
     * instead of an error.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "accessToken")

    override fun fromJson(reader: JsonReader): OneClickTokenResult.TokenResult {
        var accessToken: String? = null
        var authCode: String? = null
        var msgId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, which sends it to the skip branch;
            // if a key repeats, the last value read wins.
            when (reader.selectName(this.options)) {
                0 -> accessToken = this.stringAdapter.fromJson(reader)
                1 -> authCode = this.stringAdapter.fromJson(reader)
                2 -> msgId = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys reach the constructor as null, so an empty object {} gives a TokenResult
        // with all three fields null.
        return OneClickTokenResult.TokenResult(
                accessToken = accessToken,
                authCode = authCode,
                msgId = msgId,
            )
    }

    override fun toJson(writer: JsonWriter, value: OneClickTokenResult.TokenResult?) {
        if (value == null) {
            // A null value is rejected here, so callers that may pass null must use a nullSafe()
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        this.stringAdapter.toJson(writer, value.accessToken)
        writer.name("authCode")
        this.stringAdapter.toJson(writer, value.authCode)
        writer.name("msgId")
        this.stringAdapter.toJson(writer, value.msgId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"OneClickTokenResult.TokenResult"})"
}
