/*
 * Converts Banner to and from JSON with Moshi. Construction fetches nullable value adapters from
 * the given Moshi instance. fromJson matches each incoming key against a fixed name table and
 * hands the value to the matching adapter. toJson writes title, media and deepLink in that order
 * through the same adapters.
 */
package com.raldeno.campaign.newuserzone.repositories.models

import com.raldeno.campaign.newuserzone.repositories.models.BWNewUserZone.Banner
import com.raldeno.pandakit.content.models.Media
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BWNewUserZone_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Banner>() {
    /**
     * selectName returns a name's index in this table, so the order here must stay in step with
     * the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "media", "deepLink")

    /**
     * One adapter serves both title and deepLink; the "title" field name passed to Moshi is only
     * used to label errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val nullableMediaAdapter: JsonAdapter<Media?> = moshi.adapter(Media::class.java,
            emptySet(), "media")

    override fun toString(): String = "GeneratedJsonAdapter(BWNewUserZone.Banner)"

    override fun fromJson(reader: JsonReader): Banner {
        var title: String? = null
        var media: Media? = null
        var deepLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key makes selectName return -1, so the else branch drops that name and
            // its whole value. A repeated key is read again and the last value wins.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> media = nullableMediaAdapter.fromJson(reader)
                2 -> deepLink = nullableStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the JSON leave their locals at null, so {"title":"Hi"} yields a Banner
        // with null media and deepLink.
        return BWNewUserZone.Banner(
                title = title,
                media = media,
                deepLink = deepLink
        )
    }

    override fun toJson(writer: JsonWriter, value: Banner?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("media")
        nullableMediaAdapter.toJson(writer, value.media)
        writer.name("deepLink")
        nullableStringAdapter.toJson(writer, value.deepLink)
        writer.endObject()
    }
}
