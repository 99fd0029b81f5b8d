/*
 * Turns a JSON array of premium-brand header modules into a PremiumBrandsHeaderDTO with one entry
 * per element, in array order. Each entry combines the module name, optional metadata, a header
 * image built from the featured media components, an optional description and logo URL, and a list
 * of thumbnail items. Metadata objects are parsed with a fresh Gson instance rather than the
 * supplied context. Asset lists come from JsonUtils.getAssetsList. A failing thumbnail is dropped
 * on its own, but failures in an entry's required fields propagate out of deserialize.
 */
package com.raldeno.contentapi.apiclient.deserializers

import com.raldeno.contentapi.models.bwcontents.BrandImageHeaderDto
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.bwcontents.PremiumBrandsHeaderDTO
import com.raldeno.contentapi.models.bwcontents.PremiumBrandsHeaderEntryDTO
import com.raldeno.contentapi.models.bwcontents.PremiumBrandsHeaderItemDTO
import com.raldeno.contentapi.utils.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Custom handler responsible for deserializing a JSON array that represents a set of premium brands  using Gson library */
internal class PremiumBrandsHeaderDeserializer :
    JsonDeserializer<PremiumBrandsHeaderDTO> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): PremiumBrandsHeaderDTO? {
        // asJsonArray throws for a non-array element rather than returning null, so the safe calls
        // only guard against a null json.
        json?.asJsonArray?.let { premiumBrandsHeaderJsonArray ->
            val premiumBrandsHeaderEntries =
                mutableListOf<PremiumBrandsHeaderEntryDTO>()

            premiumBrandsHeaderJsonArray.forEach { jsonPremiumBrandsHeaderEntry ->
                val premiumBrandsHeaderEntryObject = jsonPremiumBrandsHeaderEntry.asJsonObject

                // An absent metadata member gives null here instead of an error.
                val metadata =
                    premiumBrandsHeaderEntryObject.getAsJsonObject("metadata")?.let { metaData ->
                        Gson().fromJson<MetadataDTO?>(
                            metaData,
                            object : TypeToken<MetadataDTO?>() {}.type
                        )
                    }

                // name, fields and fields.featuredMedia.components are required, and a missing one
                // throws outside any catch, so one malformed entry aborts the whole array.
                val name = premiumBrandsHeaderEntryObject["name"].asString
                val premiumBrandListFields = premiumBrandsHeaderEntryObject.getAsJsonObject("fields")

                val featuredComponents = premiumBrandListFields
                    .getAsJsonObject("featuredMedia")
                    .getAsJsonArray("components")

                // A null result from getAssetsList becomes an empty list, so the header image
                // below is built for every entry, possibly with no images.
                val assets = JsonUtils.getAssetsList(featuredComponents) ?: emptyList()

                // Header image metadata comes from the first featured component only, and stays
                // null when the components array is empty.
                val assetsMetadata =
                    featuredComponents.firstOrNull()?.asJsonObject?.getAsJsonObject("metadata")
                        ?.let { featureMedia ->
                            Gson().fromJson<MetadataDTO?>(
                                featureMedia,
                                object : TypeToken<MetadataDTO?>() {}.type
                            )
                        }

                val featuredMedia = assets.let {
                    BrandImageHeaderDto(
                        headerImage = it,
                        metadata = assetsMetadata
                    )
                }

                val description =
                    premiumBrandListFields.getAsJsonObject("descriptionSimple")?.get("value")?.asString
                val brandLogo =
                    premiumBrandListFields.getAsJsonObject("brandLogoUrl")?.get("url")?.asString

                val items = mutableListOf<PremiumBrandsHeaderItemDTO>()

                // Thumbnails are optional: without a thumbnails object or its components array the
                // entry gets an empty item list.
                premiumBrandListFields
                    .getAsJsonObject("thumbnails")
                    ?.getAsJsonArray("components")
                    ?.forEach {
                        // This cast happens before the guarded block, so a component that is not
                        // an object propagates its error instead of being skipped.
                        val brandHeaderComponent = it.asJsonObject
                        // Thumbnails that fail to parse are skipped
                        runCatching {
                            // fields and its featuredMedia.components must exist here, while title
                            // and url may be missing and stay null. For example, three thumbnails
                            // where the second lacks fields give two items, the first and the
                            // third, in that order.
                            val fields = brandHeaderComponent.getAsJsonObject("fields")
                            val title = fields.getAsJsonObject("title")?.get("value")?.asString
                            val url = fields.getAsJsonObject("url")?.get("url")?.asString

                            val components = fields
                                .getAsJsonObject("featuredMedia")
                                .getAsJsonArray("components")

                            val featuredItemAssets =
                                JsonUtils.getAssetsList(components) ?: emptyList()

                            val brandHeaderMetadata = brandHeaderComponent.getAsJsonObject("metadata")?.let { jsonMetadata ->
                                Gson().fromJson<MetadataDTO?>(
                                    jsonMetadata,
                                    object : TypeToken<MetadataDTO?>() {}.type
                                )
                            }

                            val item =
                                PremiumBrandsHeaderItemDTO(
                                    title = title,
                                    images = featuredItemAssets,
                                    deeplinkUrl = url,
                                    metadata = brandHeaderMetadata
                                )
                            // The add is the last step in the block, so a thumbnail that throws
                            // earlier leaves items unchanged.
                            items.add(item)
                        }.getOrNull()
                    }

                val entry = PremiumBrandsHeaderEntryDTO(
                    metadataDTO = metadata,
                    headerImage = featuredMedia,
                    brandLogoUrl = brandLogo,
                    description = description,
                    items = items,
                    moduleName = name
                )

                premiumBrandsHeaderEntries += entry
            }

            return PremiumBrandsHeaderDTO(
                entries = premiumBrandsHeaderEntries
            )
        }

        // Reached only for a null json, because the return inside let leaves the method for any
        // array; an empty array yields an empty entries list instead.
        return PremiumBrandsHeaderDTO()
    }
}
