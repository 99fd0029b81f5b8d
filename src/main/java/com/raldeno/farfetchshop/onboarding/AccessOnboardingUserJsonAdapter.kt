/*
 * Converts AccessOnboardingUser to and from a JSON object with two string fields, userId and
 * benefit, using one String adapter taken from the given Moshi. Reading collects the fields into
 * local nullable variables and builds the object only after the whole JSON object is consumed.
 * Writing emits both fields in a fixed order.
 */
package com.raldeno.farfetchshop.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccessOnboardingUserJsonAdapter(moshi: Moshi) : JsonAdapter<AccessOnboardingUser>() {
    /**
     * The positions here are the indices selectName returns, so the 0 and 1 branches in fromJson
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "benefit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userId")

    override fun fromJson(reader: JsonReader): AccessOnboardingUser {
        var userId: String? = null
        var benefit: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws instead of being stored, and a repeated key
                // overwrites the earlier value.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userId", "userId", reader)
                1 -> benefit = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("benefit", "benefit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared leaves its local null, which throws missingProperty here.
        return AccessOnboardingUser(
            userId = userId ?: throw Util.missingProperty("userId", "userId",
                reader),
            benefit = benefit ?: throw Util.missingProperty("benefit", "benefit",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AccessOnboardingUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("benefit")
        stringAdapter.toJson(writer, value.benefit)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AccessOnboardingUser)"
}
