/*
 * Builds a HomeGenderImagesDTO from a home module's JSON by reading three media objects under
 * "fields": menMedia, womenMedia and kidsMedia. From each it takes an "assets" list of AssetDTO
 * and an optional "metadata" object. The module-level metadata passed in is stored on the result
 * unchanged. Each per-gender metadata object is parsed with a new default Gson instead of the
 * supplied context, so adapters registered on the context are not used for it.
 */
package com.raldeno.contentapi.apiclient.deserializers

import com.raldeno.contentapi.apiclient.deserializers.homemodules.HomeModuleDeserializer
import com.raldeno.contentapi.models.bwcontents.AssetDTO
import com.raldeno.contentapi.models.bwcontents.HomeGenderImagesDTO
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.utils.JsonUtils.asList
import com.raldeno.contentapi.utils.JsonUtils.searchObject
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

internal object HomeGenderImagesDeserializer : HomeModuleDeserializer<HomeGenderImagesDTO> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        context: JsonDeserializationContext,
        displayOptions: JsonElement?,
        metadata: MetadataDTO?
    ): HomeGenderImagesDTO {
        val result = HomeGenderImagesDTO(metadata = metadata)
        val fieldsElement = json.asJsonObject

        // These results are handled with ?. further down, so a gender block that is absent gives
        // null metadata for that gender.
        val menMedia = fieldsElement.searchObject("fields", "menMedia")
        val womenMedia = fieldsElement.searchObject("fields", "womenMedia")
        val kidsMedia = fieldsElement.searchObject("fields", "kidsMedia")

        // The three asList calls share one reflective List<AssetDTO> type, read from each block's
        // "assets" key.
        val data = object : TypeToken<List<AssetDTO>>() {}.type
        result.manImages = menMedia.asList(data, "assets")
        result.womanImages = womenMedia.asList(data, "assets")
        result.kidsImages = kidsMedia.asList(data, "assets")
        // An absent "metadata" key leaves manImagesMetadata null, and a present one is parsed as
        // MetadataDTO. The women and kids blocks below repeat the same pattern.
        val menMetaData = menMedia?.get("metadata")

        result.manImagesMetadata = if (menMetaData != null) {
            val metaType = object : TypeToken<MetadataDTO>() {}.type
            Gson().fromJson(menMetaData, metaType)
        } else {
            null
        }

        val womenMetaData = womenMedia?.get("metadata")
        result.womanImagesMetadata = if (womenMetaData != null) {
            val metaType = object : TypeToken<MetadataDTO>() {}.type
            Gson().fromJson(womenMetaData, metaType)
        } else {
            null
        }


        val kidsMetaData = kidsMedia?.get("metadata")
        result.kidsImagesMetadata = if (kidsMetaData != null) {
            val metaType = object : TypeToken<MetadataDTO>() {}.type
            Gson().fromJson(kidsMetaData, metaType)
        } else {
            null
        }

        return result
    }
}
