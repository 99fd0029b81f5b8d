/*
 * Chooses between the dynamic and static feature-storytelling parsers using flags in
 * displayOptions, and passes each one only the module's "fields" object and the metadata. After
 * parsing, it sets the immersive flag and the FST type on the returned DTO, so results from both
 * branches carry those two settings.
 */
package com.raldeno.contentapi.apiclient.deserializers.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.raldeno.contentapi.models.homepage.homemodules.FSTType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement

internal object FSTDeserializer : HomeModuleDeserializer<HomeModuleDTO> {
    override fun deserialize(
        json: JsonElement,
        context: JsonDeserializationContext,
        displayOptions: JsonElement?,
        metadata: MetadataDTO?
    ): HomeModuleDTO {
        val fields = json
            .asJsonObject["fields"]
        // If displayOptions or either key is missing, the flag defaults to false, so a module
        // without options is parsed as static and non-immersive.
        val isImmersive = displayOptions?.asJsonObject?.get("isImmersive")?.asBoolean ?: false
        val isDynamic = displayOptions?.asJsonObject?.get("isDynamic")?.asBoolean ?: false

        return (if (isDynamic) {
            DynamicFSTDeserializer.deserialize(
                json = fields,
                context = context,
                metadata = metadata
            )
        } else {
            StaticFSTDeserializer.deserialize(
                json = fields,
                context = context,
                metadata = metadata
            )
        }).apply {
            this.isImmersive = isImmersive
            // fstType follows the branch that was taken, so DYNAMIC always goes with a result from
            // DynamicFSTDeserializer.
            fstType = if (isDynamic) FSTType.DYNAMIC else FSTType.STATIC
        }
    }
}
