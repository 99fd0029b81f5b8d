/*
 * Reads and writes HeroBannerItem JSON objects with Moshi. fromJson matches each key to an index
 * in options and decodes its value with a delegate adapter. It then clears that property's bit in
 * mask. Afterwards it builds the item directly, or, when some keys were absent, through a cached
 * synthetic constructor that applies the Kotlin defaults. toJson writes the four properties in a
 * fixed order.
 */
package com.raldeno.homeslice.models

import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HeroBannerItemJsonAdapter(moshi: Moshi) : JsonAdapter<HeroBannerItem>() {
    /**
     * The positions here are the cases in fromJson's when, so reordering these names means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subTitle", "media", "deepLink")
    /**
     * Shared by title, subTitle and deepLink.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableBWMediaAdapter: JsonAdapter<BWMedia?> = moshi.adapter(BWMedia::class.java, emptySet(), "media")

    /**
     * Looked up by reflection the first time it is needed and published through the volatile
     * field, so later calls skip the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HeroBannerItem>? = null

    override fun fromJson(reader: JsonReader): HeroBannerItem {
        reader.beginObject()
        var title: String? = null
        var subTitle: String? = null
        var media: BWMedia? = null
        var deepLink: String? = null
        // Bits still set mark properties absent from the JSON, which then take their defaults
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // For example, after only title is read, mask goes from -1 to -2, with only
                    // bit 0 cleared.
                    mask = mask and 1.inv()
                }
                1 -> {
                    subTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    media = nullableBWMediaAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    deepLink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, so all four keys appeared and the plain constructor
        // can be used without defaults.
        if (mask == -16) {
            return HeroBannerItem(title, subTitle, media, deepLink)
        }
        // The synthetic constructor takes the four values plus the mask and a marker, and the bits
        // still set choose which parameters get their defaults.
        val localConstructor = constructorRef ?: HeroBannerItem::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            BWMedia::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // For example, JSON with only title gives mask -2, so subTitle, media and deepLink take
        // their defaults.
        return localConstructor.newInstance(title, subTitle, media, deepLink, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: HeroBannerItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value.subTitle)
        writer.name("media")
        nullableBWMediaAdapter.toJson(writer, value.media)
        writer.name("deepLink")
        nullableStringAdapter.toJson(writer, value.deepLink)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HeroBannerItem)"
}
