/*
 * Parses a product list module into a title, a subtitle, a reference built from the list object's
 * facet and an optional button call-to-action. It rejects the module unless the cta or the
 * reference is usable.
 */
package com.raldeno.contentapi.apiclient.deserializers.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.ProductListDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.utils.deserializeFacet
import com.raldeno.contentapi.utils.deserializeReference
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement

internal object ProductListDeserializer : HomeModuleDeserializer<ProductListDTO> {
    override fun deserialize(
        json: JsonElement,
        context: JsonDeserializationContext,
        displayOptions: JsonElement?,
        metadata: MetadataDTO?
    ): ProductListDTO {
        val jsonObject = json.asJsonObject
        val title = jsonObject["title"]?.asJsonObject?.get("value")?.asString
        // Unlike title, a paragraph object that lacks "value" fails here instead of giving null.
        val paragraph = jsonObject["paragraph"]?.let { it.asJsonObject["value"].asString }

        // The list object is required, and reading it fails when it is absent.
        val listJson = jsonObject["list"].asJsonObject!!
        val facet = listJson.deserializeFacet()
        val reference = listJson.deserializeReference(facet)

        val ctaDTO = jsonObject["button"]?.asJsonObject?.let {
            context.deserialize<CtaDTO>(it, CtaDTO::class.java)
        }

        // isValid rejects a null or UNDEFINED reference and needs a non-empty id except for its
        // listed recommendation types.
        if (ctaDTO == null && !reference.isValid()) {
            throw IllegalStateException("Product list module should contain one valid cta or reference object")
        }

        return ProductListDTO(
            title = title ?: "",
            reference = reference,
            cta = ctaDTO,
            subtitle = paragraph,
            metadata = metadata
        )
    }
}
