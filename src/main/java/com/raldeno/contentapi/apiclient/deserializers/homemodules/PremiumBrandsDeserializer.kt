/*
 * Parses a premium brands module from a fields object that holds a title and an items.components
 * array of brand cards. Each card gives a brand name, a call-to-action parsed through the Gson
 * context, image assets taken from the image object's "assets" entry, and its own metadata. Only
 * the first MAX_CARDS cards are returned, and the module-level metadata is passed through
 * unchanged.
 */
package com.raldeno.contentapi.apiclient.deserializers.homemodules

import android.annotation.SuppressLint
import com.raldeno.contentapi.models.bwcontents.AssetDTO
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.PremiumBrandsCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.PremiumBrandsDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.utils.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

internal object PremiumBrandsDeserializer : HomeModuleDeserializer<PremiumBrandsDTO> {
    @SuppressLint("DefaultLocale")
    override fun deserialize(
        json: JsonElement,
        context: JsonDeserializationContext,
        displayOptions: JsonElement?,
        metadata: MetadataDTO?
    ): PremiumBrandsDTO {
        val fields = json.asJsonObject["fields"]?.asJsonObject

        // A missing fields or title object gives an empty title, but a title object without
        // "value" fails when it is read.
        val title = fields?.let { it["title"]?.asJsonObject?.let { titleObject -> titleObject["value"].asString } } ?: ""
        // Null only when fields is absent; once fields exists, items and components must both be
        // present or this read fails.
        val brandCardsJsonArray = fields?.let { it["items"].asJsonObject["components"].asJsonArray }

        // Every card is mapped before the cut, so with five components all five are parsed and
        // only the first three are returned.
        val brandCards =
            brandCardsJsonArray?.map {
                val brandCardFields = it.asJsonObject["fields"].asJsonObject
                // Card metadata goes through a new default Gson instance, so adapters registered
                // on the outer context do not apply to it.
                val bwContentsMetadata = it.asJsonObject.get("metadata")?.let { element ->
                    val metadataType = object : TypeToken<MetadataDTO>() {}.type
                    Gson().fromJson<MetadataDTO>(element, metadataType)
                }
                PremiumBrandsCardDTO(
                    brandName = brandCardFields["title"]?.asJsonObject?.let { titleObject -> titleObject["value"].asString },
                    cta = brandCardFields["targetUrl"]?.asJsonObject?.let { targetUrlElement ->
                        context.deserialize(targetUrlElement, CtaDTO::class.java)
                    },
                    images = JsonUtils.asList<AssetDTO>(
                        brandCardFields["image"]?.asJsonObject,
                        object : TypeToken<List<AssetDTO>>() {}.type,
                        "assets"
                    ),
                    metadata = bwContentsMetadata
                )
            }?.take(MAX_CARDS) ?: emptyList()

        return PremiumBrandsDTO(title = title, cards = brandCards.toMutableList(), metadata = metadata)
    }
}
