/*
 * Converts a Media to and from a JSON object with the fields image, cta and video. The three field
 * adapters come from the Moshi instance once and are reused; fromJson collects the values in any
 * order and builds the Media once the object closes, and toJson writes the fields in a fixed
 * order.
 */
package com.raldeno.pandakit.bwresources.models

import com.raldeno.appservice.content.BWAsset
import com.raldeno.appservice.content.BWVideo
import com.raldeno.pandakit.bwresources.models.BWResource.Media
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BWResource_MediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Media>() {
    private val options: JsonReader.Options = JsonReader.Options.of("image", "cta", "video")

    private val nullableListOfBWAssetAdapter: JsonAdapter<List<BWAsset>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BWAsset::class.java), emptySet(),
            "image")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "cta")

    private val nullableBWVideoAdapter: JsonAdapter<BWVideo?> = moshi.adapter(BWVideo::class.java,
        emptySet(), "video")

    override fun toString(): String = "GeneratedJsonAdapter(BWResource.Media)"

    override fun fromJson(reader: JsonReader): Media {
        var image: List<BWAsset>? = null
        var cta: String? = null
        var video: BWVideo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the options order image, cta, video; -1 marks an unknown name,
            // which is skipped with its value; a repeated name keeps its last value.
            when (reader.selectName(options)) {
                0 -> image = nullableListOfBWAssetAdapter.fromJson(reader)
                1 -> cta = nullableStringAdapter.fromJson(reader)
                2 -> video = nullableBWVideoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is optional, so a missing or null field leaves null; an empty object {}
        // yields Media(null, null, null).
        return Media(
            image = image,
            cta = cta,
            video = video
        )
    }

    override fun toJson(writer: JsonWriter, value: Media?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written even for null values; the writer's serializeNulls setting decides
        // whether a null pair appears in the output.
        writer.beginObject()
        writer.name("image")
        nullableListOfBWAssetAdapter.toJson(writer, value.image)
        writer.name("cta")
        nullableStringAdapter.toJson(writer, value.cta)
        writer.name("video")
        nullableBWVideoAdapter.toJson(writer, value.video)
        writer.endObject()
    }
}
