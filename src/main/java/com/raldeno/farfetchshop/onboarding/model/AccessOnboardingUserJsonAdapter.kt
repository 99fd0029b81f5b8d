/*
 * Converts AccessOnboardingUser to and from a JSON object with the fields userId and benefit, both
 * going through one shared String adapter. Reading gathers each field into a nullable local, skips
 * unknown names, then builds the object. Writing always emits both fields in a fixed order.
 */
package com.raldeno.farfetchshop.onboarding.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccessOnboardingUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccessOnboardingUser>() {
    /**
     * The order here sets the branches in fromJson: index 0 is userId and index 1 is benefit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "benefit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userId")

    override fun fromJson(reader: JsonReader): AccessOnboardingUser {
        var userId: String? = null
        var benefit: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for either field throws at once, and a repeated name overwrites the
                // earlier value.
                0 -> userId = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userId", "userId", reader)
                1 -> benefit = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("benefit", "benefit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field never seen leaves its local null, so construction throws missingProperty; for
        // example, {"userId":"a"} fails on benefit.
        return AccessOnboardingUser(
                userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
                benefit = benefit ?: throw Util.missingProperty("benefit", "benefit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AccessOnboardingUser?) {
        // Null values are rejected here; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        this.stringAdapter.toJson(writer, value.userId)
        writer.name("benefit")
        this.stringAdapter.toJson(writer, value.benefit)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AccessOnboardingUser").append(')')
    }
}
