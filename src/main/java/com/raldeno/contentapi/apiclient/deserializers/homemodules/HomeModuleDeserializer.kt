/*
 * Common contract for the home-module parsers: each turns one module's JSON into its own
 * HomeModuleDTO subtype, with display options and metadata defaulting to null.
 */
package com.raldeno.contentapi.apiclient.deserializers.homemodules

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement

internal interface HomeModuleDeserializer<T : HomeModuleDTO> {
    fun deserialize(
        json: JsonElement,
        context: JsonDeserializationContext,
        displayOptions: JsonElement? = null,
        metadata: MetadataDTO? = null
    ): T
}
