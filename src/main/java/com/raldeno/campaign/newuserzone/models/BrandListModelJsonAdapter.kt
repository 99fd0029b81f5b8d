/*
 * Converts BrandListModel to and from a JSON object with the keys brandListWomen and brandListMen.
 * One BrandModel adapter serves both keys. fromJson leaves an absent key null and skips unknown
 * keys. toJson writes women before men.
 */
package com.raldeno.campaign.newuserzone.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BrandListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BrandListModel>() {
    /**
     * Indexes 0 and 1 map to the women and men branches in fromJson, so reordering these keys
     * means reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brandListWomen", "brandListMen")

    private val nullableBrandModelAdapter: JsonAdapter<BrandModel?> =
        moshi.adapter(BrandModel::class.java, emptySet(), "brandListWomen")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("BrandListModel").append(')')
        }

    override fun fromJson(reader: JsonReader): BrandListModel {
        var brandListWomen: BrandModel? = null
        var brandListMen: BrandModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, its last value wins, because each match overwrites the local
            // variable.
            when (reader.selectName(options)) {
                0 -> brandListWomen = nullableBrandModelAdapter.fromJson(reader)
                1 -> brandListMen = nullableBrandModelAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BrandListModel(brandListWomen, brandListMen)
    }

    override fun toJson(writer: JsonWriter, value_: BrandListModel?) {
        // A null model throws here; wrap this adapter with nullSafe() to allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brandListWomen")
        nullableBrandModelAdapter.toJson(writer, value_.brandListWomen)
        writer.name("brandListMen")
        nullableBrandModelAdapter.toJson(writer, value_.brandListMen)
        writer.endObject()
    }
}
