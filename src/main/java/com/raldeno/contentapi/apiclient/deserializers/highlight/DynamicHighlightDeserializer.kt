/*
 * Turns a JSON array of dynamic highlight modules into a DynamicHighlightDTO with one entry per
 * element, each holding a title and the cards that parsed. Each card's title, deeplink, tracking
 * departments, visibility rules, metadata, facet-based reference and assets are gathered into a
 * DynamicHighlightItemDTO inside runCatching, so a bad card is dropped while its entry survives.
 * Entry-level members are read unguarded, so a malformed entry makes the whole call throw.
 * Metadata is parsed with a fresh Gson instance rather than the supplied context.
 */
package com.raldeno.contentapi.apiclient.deserializers.highlight

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.dynamichighlight.DynamicHighlightDTO
import com.raldeno.contentapi.models.dynamichighlight.DynamicHighlightEntryDTO
import com.raldeno.contentapi.models.dynamichighlight.DynamicHighlightItemDTO
import com.raldeno.contentapi.models.visibilityrule.VisibilityRulesDTO
import com.raldeno.contentapi.utils.deserializeFacet
import com.raldeno.contentapi.utils.deserializeReference
import com.raldeno.contentapi.utils.JsonUtils
import com.raldeno.contentapi.utils.JsonUtils.getAsString
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Custom handler responsible for deserializing a JSON array that represents a [DynamicHighlightDTO]
 * using Gson library.
 */
internal class DynamicHighlightDeserializer : JsonDeserializer<DynamicHighlightDTO> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): DynamicHighlightDTO {
        // Only a null json falls back to the empty DTO at the end, since the run block always
        // produces a value. An empty array yields no entries and null metadata.
        return json?.asJsonArray?.run {
            // The DTO-level metadata is taken from the first element, which is parsed again below
            // as that entry's own metadata.
            val metadata = firstOrNull()?.asJsonObject?.get("metadata")?.let { element ->
                Gson().fromJson<MetadataDTO?>(element, object : TypeToken<MetadataDTO?>() {}.type)
            }

            val entries = mutableListOf<DynamicHighlightEntryDTO>()
            forEach { element ->
                val dynamicHighlightMetadata = element.asJsonObject["metadata"]
                // fields, title and cards.components must be present, and a missing one throws
                // here, outside the per-card catch.
                val fields = element.asJsonObject["fields"].asJsonObject
                val title = fields["title"].asJsonObject
                val cards = fields["cards"].asJsonObject["components"].asJsonArray
                // A null from getAsString becomes an empty title rather than null.
                val value = title.getAsString("value") ?: ""
                val items = mutableListOf<DynamicHighlightItemDTO>()

                cards.forEach { card ->
                    val cardAsObject = card.asJsonObject
                    // Cards that fail to parse are skipped
                    val result = runCatching {
                        // Each object fetched here (fields, title, url, featuredMedia.components,
                        // metadata, tracking.properties, displayOptions, references) is required,
                        // and a missing one throws so the card is skipped.
                        val cardFields = cardAsObject.asJsonObject["fields"]
                        val cardTitleString = cardFields.asJsonObject["title"].asJsonObject
                        val cardUrlAsString = cardFields.asJsonObject["url"].asJsonObject
                        val media = cardFields.asJsonObject["featuredMedia"].asJsonObject["components"].asJsonArray
                        val cardMetadata = cardAsObject.asJsonObject["metadata"].asJsonObject
                        val tracking = cardMetadata["tracking"].asJsonObject["properties"].asJsonObject
                        val displayOptions = cardAsObject.asJsonObject["displayOptions"].asJsonObject
                        val references = cardFields.asJsonObject["references"].asJsonObject
                        // When getAssetsList returns null the let yields null, so the card is
                        // dropped without an exception, just as a thrown one would be.
                        val assets = JsonUtils.getAssetsList(media)
                        assets?.let { assetsDTO ->
                            val name = cardTitleString.getAsString("value")
                            val url = cardUrlAsString.getAsString("url")
                            val departments = tracking.getAsString("departments")
                            val contentOptions = displayOptions.getAsString("visibilityRules")
                            val visibilityRules = VisibilityRulesDTO(contentOptions)
                            val metadataDTO = Gson().fromJson<MetadataDTO?>(
                                cardMetadata,
                                object : TypeToken<MetadataDTO?>() {}.type,
                            )
                            // The facet is resolved first because the reference is built from it.
                            val facet = references.deserializeFacet()
                            val reference = references.deserializeReference(facet = facet)
                            DynamicHighlightItemDTO(
                                title = name,
                                assets = assetsDTO,
                                deeplink = url,
                                visibilityRules = visibilityRules,
                                department = departments,
                                metadataDTO = metadataDTO,
                                referenceDTO = reference,
                            )
                        }
                    }.getOrNull()
                    // Surviving cards keep JSON order. For example, four cards where the third has
                    // no displayOptions give three items.
                    result?.let { dynamicHighlightItemDTO -> items.add(dynamicHighlightItemDTO) }
                }

                // The entry's metadata is parsed only after its cards, and an absent metadata
                // member leaves it null.
                val entryMetadata =
                    dynamicHighlightMetadata?.let { jsonElement ->
                        Gson().fromJson<MetadataDTO?>(
                            jsonElement,
                            object : TypeToken<MetadataDTO?>() {}.type,
                        )
                    }

                val entry = DynamicHighlightEntryDTO(
                    title = value,
                    cards = items,
                    metadataDTO = entryMetadata,
                )

                entries.add(entry)
            }

            DynamicHighlightDTO(
                entries = entries,
                metadataDTO = metadata,
            )
        } ?: DynamicHighlightDTO()
    }
}
