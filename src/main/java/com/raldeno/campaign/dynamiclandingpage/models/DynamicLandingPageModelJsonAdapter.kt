/*
 * Converts DynamicLandingPageModel to and from JSON by hand, using Moshi's streaming reader and
 * writer. The options table fixes the field order, and fromJson maps each selectName index to the
 * matching local variable. The table, the when branches and the constructor arguments must
 * therefore stay in the same order. All string fields share one delegate adapter, and both banner
 * lists share a single List<DLPBannerItem> adapter. Both adapters are built from the Moshi
 * instance passed to the constructor.
 */
package com.raldeno.campaign.dynamiclandingpage.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DynamicLandingPageModelJsonAdapter(moshi: Moshi) : JsonAdapter<DynamicLandingPageModel>() {

    /**
     * selectName returns the position in this list, so inserting a name here shifts every later
     * branch in fromJson.
     */
    val options = JsonReader.Options.of(
            "key",
            "pageTitle",
            "menBanners",
            "womenBanners",
            "recommendationTitle",
            "menFallbackDeeplink",
            "womenFallbackDeeplink"
    )

    /**
     * Requested with no qualifier annotations. The last argument is the field name Moshi uses in
     * error messages.
     */
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "key")
    /**
     * Built as a parameterized List<DLPBannerItem> type, so each element is decoded as a
     * DLPBannerItem.
     */
    val bannerListAdapter = moshi.adapter<List<DLPBannerItem>>(
            Types.newParameterizedType(
                    List::class.java,
                    DLPBannerItem::class.java
            ), emptySet(), "menBanners"
    )

    override fun fromJson(reader: JsonReader): DynamicLandingPageModel {

        reader.beginObject()

        // Every local starts as null, so a key missing from the JSON leaves that field null in the
        // result.
        var key: String? = null
        var pageTitle: String? = null
        var menBanners: List<DLPBannerItem>? = null
        var womenBanners: List<DLPBannerItem>? = null
        var recommendationTitle: String? = null
        var menFallbackDeeplink: String? = null
        var womenFallbackDeeplink: String? = null

        while (reader.hasNext()) {

            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader)
                1 -> pageTitle = stringAdapter.fromJson(reader)
                2 -> menBanners = bannerListAdapter.fromJson(reader)
                3 -> womenBanners = bannerListAdapter.fromJson(reader)
                4 -> recommendationTitle = stringAdapter.fromJson(reader)
                5 -> menFallbackDeeplink = stringAdapter.fromJson(reader)
                6 -> womenFallbackDeeplink = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Runs only after hasNext is false, which closes the object opened above.
        reader.endObject()

        return DynamicLandingPageModel(
                key,
                pageTitle,
                menBanners,
                womenBanners,
                recommendationTitle,
                menFallbackDeeplink,
                womenFallbackDeeplink
        )
    }

    /**
     * A null model throws instead of writing JSON null. Otherwise all seven names are written in
     * the options order.
     */
    override fun toJson(writer: JsonWriter, it: DynamicLandingPageModel?) {
        if (it == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, it.key)
        writer.name("pageTitle")
        stringAdapter.toJson(writer, it.pageTitle)
        writer.name("menBanners")
        bannerListAdapter.toJson(writer, it.menBanners)
        writer.name("womenBanners")
        bannerListAdapter.toJson(writer, it.womenBanners)
        writer.name("recommendationTitle")
        stringAdapter.toJson(writer, it.recommendationTitle)
        writer.name("menFallbackDeeplink")
        stringAdapter.toJson(writer, it.menFallbackDeeplink)
        writer.name("womenFallbackDeeplink")
        stringAdapter.toJson(writer, it.womenFallbackDeeplink)
        writer.endObject()
    }

    /**
     * The 45 is only the builder's starting capacity.
     */
    override fun toString() = buildString(45) {
        append("GeneratedJsonAdapter(").append("DynamicLandingPageModel")
                .append(')')
    }
}
