/*
 * Builds a dynamic feature-storytelling DTO from a module's fields object: an optional title and
 * subhead, a required top-level reference, and cards taken from the "dynamiccard" components under
 * "list". Each card gets a reference built from its own facet, parsed in the same
 * facet-then-reference order as the top-level reference. The card list is padded with empty cards
 * so the result always holds at least three entries. FSTDeserializer passes it the module's fields
 * and sets the immersive and type flags on the result.
 */
package com.raldeno.contentapi.apiclient.deserializers.homemodules

import android.annotation.SuppressLint
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.DynamicCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.FeatureStoryTellingDTO
import com.raldeno.contentapi.utils.deserializeFacet
import com.raldeno.contentapi.utils.deserializeReference
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement

internal object DynamicFSTDeserializer : HomeModuleDeserializer<FeatureStoryTellingDTO> {

    @SuppressLint("DefaultLocale")
    override fun deserialize(
        json: JsonElement,
        context: JsonDeserializationContext,
        displayOptions: JsonElement?,
        metadata: MetadataDTO?
    ): FeatureStoryTellingDTO {
        // The return inside apply exits deserialize itself, so apply only serves as a scope, and
        // each lookup still goes through json.asJsonObject.
        json
            .asJsonObject
            .apply {
                // A missing title is allowed and becomes an empty string at construction, but a
                // present title must carry a "value".
                val title = json.asJsonObject["title"]?.asJsonObject?.let { it["value"].asString }

                val subhead = json.asJsonObject["subhead"]?.let { it.asJsonObject["value"].asString }

                // reference built from its own facet params

                val reference = json.asJsonObject["reference"].asJsonObject.let { ref ->
                    val facet = ref.deserializeFacet()
                    // The facet is parsed first because deserializeReference takes it as input,
                    // and "reference" is required because asJsonObject is called on it without a
                    // null check.
                    ref.deserializeReference(facet)
                }

                // cards from the list components, keeping only the "dynamiccard" entries

                val cards = json.asJsonObject["list"]
                    .asJsonObject["components"]
                    ?.asJsonArray
                    ?.filter {
                        // The match is exact and case-sensitive, and "list" is required while its
                        // "components" may be absent.
                        it.asJsonObject["name"].asString == "dynamiccard"
                    }
                    ?.map { comp ->

                        val fields = comp.asJsonObject["fields"].asJsonObject
                        // A card without fields.reference gets a null facet and a null reference,
                        // so it becomes a DynamicCardDTO with no reference.
                        val facetList =
                            fields["reference"]?.asJsonObject?.let { ref -> ref.deserializeFacet() }
                        val referenceList =
                            fields["reference"]?.asJsonObject?.let { ref ->
                                ref.deserializeReference(
                                    facetList
                                )
                            }

                        DynamicCardDTO(reference = referenceList)
                    }?.toMutableList()

                // The FST has 3 card slots; missing ones are filled with empty cards
                val cardList = cards?.apply {
                    // The list is only padded, never trimmed: two dynamic cards become three with
                    // one empty card added, while five stay five. If "components" was absent,
                    // cards is null and three empty cards are used instead.
                    while (this.size < 3) {
                        add(DynamicCardDTO())
                    }
                } ?: mutableListOf(DynamicCardDTO(), DynamicCardDTO(), DynamicCardDTO())

                return FeatureStoryTellingDTO(
                    title = title.orEmpty(),
                    subtitle = subhead,
                    reference = reference,
                    cards = cardList,
                    metadata = metadata
                )
            }
    }
}
