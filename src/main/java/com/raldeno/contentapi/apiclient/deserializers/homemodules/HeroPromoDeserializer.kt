/*
 * Builds a hero module: HeroDeserializer parses the base content, then the optional displayOptions
 * set whether the call-to-action is hidden and the background colour.
 */
package com.raldeno.contentapi.apiclient.deserializers.homemodules

import android.annotation.SuppressLint
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement

internal object HeroPromoDeserializer : HomeModuleDeserializer<HeroDTO> {
    @SuppressLint("DefaultLocale")
    override fun deserialize(
        json: JsonElement,
        context: JsonDeserializationContext,
        displayOptions: JsonElement?,
        metadata: MetadataDTO?
    ): HeroDTO {
        val heroDTO = HeroDeserializer.deserialize(json, context)

        // Without display options, both properties keep what the base parse gave them; with them,
        // a missing key overwrites that property with null.
        if (displayOptions != null) {
            // Display Hero CTA
            val hideCta = displayOptions.asJsonObject["hideCTAButton"]?.asBoolean

            // Hero Background color
            val backgroundColor = displayOptions.asJsonObject["backgroundColor"]?.asString

            heroDTO.apply {
                this.hideCta = hideCta
                this.backgroundColor = backgroundColor
            }
        }

        return heroDTO
    }
}
