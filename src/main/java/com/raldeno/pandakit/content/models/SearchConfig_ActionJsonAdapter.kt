/*
 * Reads and writes SearchConfig.Action as a JSON object whose only key is cta. The link value is
 * delegated to the BWLink adapter from Moshi. Reading skips any other key, and if cta is missing
 * or null the Action gets a null cta. Writing always emits the cta key, even when it is null.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWLink
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchConfig_ActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchConfig.Action>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cta")

    /**
     * The adapter is typed nullable, and its result is stored without a null check, so a JSON null
     * for cta yields a null link.
     */
    private val nullableBWLinkAdapter: JsonAdapter<BWLink?> = moshi.adapter<BWLink?>(BWLink::class.java,
        emptySet(), "cta")

    override fun fromJson(reader: JsonReader): SearchConfig.Action {
        var cta: BWLink? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If cta appears twice, the later value replaces the earlier one.
                0 -> cta = nullableBWLinkAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} still produces an Action, with cta left null.
        return SearchConfig.Action(
            cta = cta
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchConfig.Action?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cta")
        nullableBWLinkAdapter.toJson(writer, value_.cta)
        writer.endObject()
    }

    /**
     * The 41 is exact: 21 characters for "GeneratedJsonAdapter(", 19 for "SearchConfig.Action" and
     * 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SearchConfig.Action").append(')')
    }
}
