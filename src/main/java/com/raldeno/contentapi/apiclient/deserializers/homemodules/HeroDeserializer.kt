/*
 * Parses a hero module's fields into a HeroDTO with a required title, optional paragraph text,
 * image media, an optional call-to-action and an optional reference built from "list". Images are
 * parsed with a standalone Gson instance, while the cta goes through the surrounding
 * deserialization context. Parsing stops with an IllegalStateException when there is neither a cta
 * nor a valid reference.
 */
package com.raldeno.contentapi.apiclient.deserializers.homemodules

import android.annotation.SuppressLint
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO
import com.raldeno.contentapi.utils.deserializeFacet
import com.raldeno.contentapi.utils.deserializeReference
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

internal object HeroDeserializer : HomeModuleDeserializer<HeroDTO> {

    @SuppressLint("DefaultLocale")
    override fun deserialize(
        json: JsonElement,
        context: JsonDeserializationContext,
        displayOptions: JsonElement?,
        metadata: MetadataDTO?
    ): HeroDTO {
        json.asJsonObject.apply {

            // title.value is required, so a hero without it throws here, while paragraph may be
            // absent and then gives a null subtitle.
            val headline = this["title"].asJsonObject["value"].asString
            val text = this["paragraph"]?.let { it.asJsonObject["value"].asString }

            val images: List<HeroImagesDTO>? = this["featuredMedia"]
                ?.asJsonObject
                ?.get("components")
                ?.asJsonArray
                ?.filter {
                    // Types are lowercased before the comparison, so "Image" and "IMAGE" both
                    // match. Other media types are dropped, and a missing featuredMedia gives null
                    // images.
                    it.asJsonObject["type"].asString.lowercase() == "image"
                }
                ?.map { image ->
                    object : TypeToken<HeroImagesDTO>() {}.type.let { type ->
                        val gson = Gson()
                        gson.fromJson(image, type)
                    }
                }

            // Only the first ctas component is used. If ctas is present, its components array must
            // be non-empty, because first() throws on an empty list.
            val cta: CtaDTO? = this["ctas"]
                ?.let { it.asJsonObject["components"].asJsonArray.first().asJsonObject }
                ?.let {
                    context.deserialize<CtaDTO>(it, CtaDTO::class.java)
                }

            val reference = json.asJsonObject["list"]
                ?.asJsonObject
                ?.let { ref ->
                    val facet = ref.deserializeFacet()
                    ref.deserializeReference(facet)
                }

            // A hero needs either a cta or a valid reference
            if (cta == null && !reference.isValid()) {
                // error() throws IllegalStateException, so such a hero is rejected rather than
                // returned partly filled.
                error("Hero module should contain one valid cta or reference object")
            }

            return HeroDTO(
                title = headline,
                subtitle = text,
                images = images,
                cta = cta,
                reference = reference,
                metadata = metadata
            )
        }
    }
}
