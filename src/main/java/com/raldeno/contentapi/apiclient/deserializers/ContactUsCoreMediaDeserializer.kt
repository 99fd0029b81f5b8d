/*
 * Turns a content response array into a ContactUsDTO with one entry for each item that has a
 * fields object, each holding its metadata, disclaimer and contact list. The top-level metadata is
 * the first non-null item metadata, tracked in a local var across the mapping.
 */
package com.raldeno.contentapi.apiclient.deserializers

import com.raldeno.contentapi.models.bwcontents.ContactItemDTO
import com.raldeno.contentapi.models.bwcontents.ContactUsDTO
import com.raldeno.contentapi.models.bwcontents.ContactUsEntryDTO
import com.raldeno.contentapi.models.bwcontents.DisclaimerDTO
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ContactUsCoreMediaDeserializer : JsonDeserializer<ContactUsDTO> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): ContactUsDTO? {

        // A null element yields an empty ContactUsDTO, while a non-array element throws.
        val response = json?.asJsonArray ?: return ContactUsDTO()

        var metadata: MetadataDTO? = null

        val contacts = response.mapNotNull { rawItem ->
            val item = rawItem.asJsonObject
            val entryMetadata = item.getAsJsonObject("metadata")?.let {
                context.deserialize<MetadataDTO>(it, MetadataDTO::class.java)
            }
            // This runs before the fields check, so an item skipped for lacking fields can still
            // supply the top-level metadata.
            if (metadata == null) {
                metadata = entryMetadata
            }

            val fields = item.getAsJsonObject("fields") ?: return@mapNotNull null

            val disclaimer = fields.getAsJsonObject("disclaimer")?.let {
                DisclaimerDTO(
                    value = it["value"]?.asString,
                )
            }

            val contacts = fields
                .getAsJsonObject("contacts")
                ?.getAsJsonArray("components")
                ?.mapNotNull { componentJsonElement ->
                    runCatching {
                        val component = componentJsonElement.asJsonObject
                        val contactItemFields = component.getAsJsonObject("fields")
                        ContactItemDTO(
                            name = component["name"]?.asString,
                            value = contactItemFields.getAsJsonObject("value")?.get("value")?.asString,
                            description = contactItemFields.getAsJsonObject("description")?.get("value")?.asString
                        )
                    }.getOrNull()
                }

            ContactUsEntryDTO(
                metadataDTO = entryMetadata,
                disclaimerDTO = disclaimer,
                contacts = contacts
            )
        }

        return ContactUsDTO(
            entries = contacts,
            metadataDTO = metadata
        )
    }
}
