/*
 * Converts ReferralDashboard to and from JSON with Moshi: a required string code and a required
 * list of BWCustomizable components. fromJson reads names in any order and skips unknown ones; a
 * repeated key keeps the last value seen. toJson writes both fields in a fixed order and throws on
 * a null dashboard.
 */
package com.raldeno.accountslice.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ReferralDashboardJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralDashboard>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "components")

    private val codeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    /**
     * The element type is given as a parameterized List so Moshi looks up an adapter for a List of
     * BWCustomizable rather than a raw List.
     */
    private val componentsAdapter: JsonAdapter<List<BWCustomizable>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BWCustomizable::class.java),
            emptySet(), "components")

    public override fun fromJson(reader: JsonReader): ReferralDashboard {
        var code: String? = null
        var components: List<BWCustomizable>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either field throws at once, naming the field, instead
                // of being stored.
                0 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                    "code", reader)
                1 -> components = componentsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("components", "components", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its variable null, which throws missingProperty
        // here; for example {"code":"x"} fails for components.
        return ReferralDashboard(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            components = components ?: throw Util.missingProperty("components", "components",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ReferralDashboard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("components")
        componentsAdapter.toJson(writer, value_.components)
        writer.endObject()
    }

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ReferralDashboard").append(')')
    }
}
