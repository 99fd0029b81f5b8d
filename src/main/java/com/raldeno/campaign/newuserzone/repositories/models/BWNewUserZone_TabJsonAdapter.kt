/*
 * Converts Tab to and from JSON with Moshi. Both fields are read and written through one nullable
 * String adapter, with keys matched by position in a name table.
 */
package com.raldeno.campaign.newuserzone.repositories.models

import com.raldeno.campaign.newuserzone.repositories.models.BWNewUserZone.Tab
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BWNewUserZone_TabJsonAdapter(moshi: Moshi) : JsonAdapter<Tab>() {
    /**
     * selectName returns 0 for "key" and 1 for "deepLink", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "deepLink")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "key")

    override fun toString(): String = "GeneratedJsonAdapter(BWNewUserZone.Tab)"

    override fun fromJson(reader: JsonReader): Tab {
        var key: String? = null
        var deepLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unrecognised name yields -1, and the else branch skips it along with its value. A
            // duplicate key overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> key = nullableStringAdapter.fromJson(reader)
                1 -> deepLink = nullableStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys stay null, so an empty object {} produces Tab(null, null).
        return BWNewUserZone.Tab(
                key = key,
                deepLink = deepLink
        )
    }

    override fun toJson(writer: JsonWriter, value: Tab?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value.key)
        writer.name("deepLink")
        nullableStringAdapter.toJson(writer, value.deepLink)
        writer.endObject()
    }
}
