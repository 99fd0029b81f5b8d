/*
 * Reads and writes SearchConfig as a JSON object with three required list keys, male, female and
 * kid. A single list-of-Slot adapter handles every key and delegates each element to the Slot
 * adapter that Moshi resolves. During reading, each key's list is kept in a local variable until
 * endObject. Only then is the SearchConfig built, which fails if any key was absent. Unknown keys
 * are skipped, and writing always emits all three lists in a fixed order.
 */
package com.raldeno.pandakit.content.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchConfig>() {
    /**
     * The index order here must match the when branches in fromJson: 0 male, 1 female, 2 kid.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "male",
        "female",
        "kid"
    )

    /**
     * This adapter is shared by all three keys even though "male" is the only field name passed
     * here.
     */
    private val listOfSlotAdapter: JsonAdapter<List<SearchConfig.Slot>> = moshi.adapter<List<SearchConfig.Slot>>(
        Types.newParameterizedType(List::class.java, SearchConfig.Slot::class.java), emptySet(),
        "male")

    override fun fromJson(reader: JsonReader): SearchConfig {
        var male: List<SearchConfig.Slot>? = null

        var female: List<SearchConfig.Slot>? = null

        var kid: List<SearchConfig.Slot>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a list is rejected at once. An empty array is
                    // accepted and gives an empty list.
                    male = listOfSlotAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("male", "male", reader)
                }

                1 -> {
                    female = listOfSlotAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("female", "female", reader)
                }

                2 -> {
                    kid = listOfSlotAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("kid", "kid", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are discarded along with their full values, so extra server
                    // fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the object is fully consumed. For example,
        // {"male":[],"female":[]} reads successfully and then throws missingProperty for kid.
        return SearchConfig(
            male = male ?: throw Util.missingProperty("male", "male", reader),
            female = female ?: throw Util.missingProperty("female", "female", reader),
            kid = kid ?: throw Util.missingProperty("kid", "kid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("male")
        // Lists are written in the order male, female, kid, whatever the order in the input was.
        listOfSlotAdapter.toJson(writer, value_.male)
        writer.name("female")
        listOfSlotAdapter.toJson(writer, value_.female)
        writer.name("kid")
        listOfSlotAdapter.toJson(writer, value_.kid)
        writer.endObject()
    }

    /**
     * The 34 is exact: 21 characters for "GeneratedJsonAdapter(", 12 for "SearchConfig" and 1 for
     * ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SearchConfig").append(')')
    }
}
