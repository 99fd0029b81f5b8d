/*
 * Converts KOLListItem to and from a JSON object with keys name, quote, productIds and images.
 * fromJson walks the object's members once, maps each key to an index through options and lets the
 * matching delegate adapter read the value; toJson writes all four keys in that fixed order.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.pandakit.content.models.BWMedia
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class KOLListItemJsonAdapter(moshi: Moshi) : JsonAdapter<KOLListItem>() {

    /**
     * Indices follow this order and must match the when branches in fromJson: 0 name, 1 quote, 2
     * productIds, 3 images.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("name", "quote", "productIds", "images")

    /**
     * One String adapter reads and writes all three string properties.
     */
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    val imagesAdapter: JsonAdapter<List<BWMedia>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BWMedia::class.java), emptySet(),
            "images")

    override fun fromJson(reader: JsonReader): KOLListItem {
        reader.beginObject()

        // Absent keys keep null, so {} yields an item with every property null; a repeated key
        // keeps its last value.
        var name: String? = null
        var quote: String? = null
        var productIds: String? = null
        var images: List<BWMedia>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader)
                1 -> quote = stringAdapter.fromJson(reader)
                2 -> productIds = stringAdapter.fromJson(reader)
                3 -> images = imagesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return KOLListItem(
            name = name,
            quote = quote,
            productIds = productIds,
            images = images
        )
    }

    override fun toJson(writer: JsonWriter, value: KOLListItem?) {
        if (value == null) {
            // A null item is refused instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("quote")
        stringAdapter.toJson(writer, value.quote)

        writer.name("productIds")
        stringAdapter.toJson(writer, value.productIds)

        writer.name("images")
        imagesAdapter.toJson(writer, value.images)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(KOLListItem)"
    }
}
