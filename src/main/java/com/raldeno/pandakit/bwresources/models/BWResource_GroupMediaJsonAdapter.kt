/*
 * Converts a GroupMedia to and from a JSON object with the fields key and medias. The field
 * adapters are fetched from the Moshi instance once, at construction, and then reused; fromJson
 * reads the names in any order, stores them in locals, then builds the object after the closing
 * brace.
 */
package com.raldeno.pandakit.bwresources.models

import com.raldeno.pandakit.bwresources.models.BWResource.GroupMedia
import com.raldeno.pandakit.bwresources.models.BWResource.Media
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BWResource_GroupMediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupMedia>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "medias")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "key")

    private val listOfMediaAdapter: JsonAdapter<List<Media>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(),
            "medias")

    override fun toString(): String = "GeneratedJsonAdapter(BWResource.GroupMedia)"

    override fun fromJson(reader: JsonReader): GroupMedia {
        var key: String? = null
        var medias: List<Media>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the option index: 0 for key, 1 for medias, and -1 for any other
            // name, which is skipped with its value so extra fields are ignored; a repeated name
            // keeps its last value.
            when (reader.selectName(options)) {
                0 -> key = nullableStringAdapter.fromJson(reader)
                1 -> medias = listOfMediaAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "medias", "medias", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GroupMedia(
            key = key,
            medias = medias ?: throw Util.missingProperty("medias", "medias", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GroupMedia?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value.key)
        writer.name("medias")
        listOfMediaAdapter.toJson(writer, value.medias)
        writer.endObject()
    }
}
