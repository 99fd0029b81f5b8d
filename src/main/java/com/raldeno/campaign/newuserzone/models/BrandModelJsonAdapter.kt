/*
 * Converts BrandModel to and from a JSON object with the keys title and pairs, using Moshi.
 * fromJson walks the object key by key, hands each known value to its field adapter, skips any
 * other key, and then builds BrandModel from what it collected. toJson always writes both keys in
 * the same order.
 */
package com.raldeno.campaign.newuserzone.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BrandModelJsonAdapter(moshi: Moshi) : JsonAdapter<BrandModel>() {

    /**
     * Positions here are the indexes selectName returns below: 0 for title, 1 for pairs, and -1
     * for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title",
            "pairs")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "title")

    private val pairsAdapter: JsonAdapter<List<KVItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            KVItem::class.java), kotlin.collections.emptySet(), "pairs")

    override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("BrandModel")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): BrandModel {
        var title: String? = null
        var pairs: List<KVItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a key that never appears leaves its
            // field null, so {"title":"x"} yields pairs = null.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> pairs = pairsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BrandModel(
            title = title,
            pairs = pairs
        )
    }

    /**
     * A null model is rejected with NullPointerException; wrapping the adapter with nullSafe()
     * lets null be written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: BrandModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("pairs")
        pairsAdapter.toJson(writer, value_.pairs)
        writer.endObject()
    }
}
